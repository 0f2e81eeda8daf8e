/*
 * Holds one user's profile: identity and contact data, home and work places with their usual
 * times, car details, company, chat-account fields, balance, certification state, and per-match
 * distances and rating. It extends LitePal's DataSupport, so save() writes it as a row, and it
 * implements Serializable, so Java serialization covers its fields apart from the transient
 * bitmap. Several getters fill in defaults for empty values; the gender, car and city getters also
 * write the default back into the field, while the two time getters do not. save() copies the
 * nested cert_status flags into flat int fields first, so cert_status must be set before saving
 * for those flags to be stored.
 */
package com.zendania.DaDa.bean;

import android.graphics.Bitmap;

import com.zendania.DaDa.bean.model.Star;
import com.zendania.DaDa.bean.model.cert;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Person extends DataSupport implements Serializable {

    /**
     * Fixed version id, so a serialized Person still reads back after recompiling as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * LitePal takes this long id as the row's primary key.
     */
    private long id;
    private String Vcode;
    private int uid;
    private String tel;



    private String wid;
    private String valid_days;
    private int gender;
    private String nickname;
    private int car;
    private String company;
    private String host;
    private String work;
    private String car_color;
    private String car_serial;
    private String car_model;
    private String imgurl;
    private String host_time;
    private String work_time;
    private String department;
    private String email;
    private int authbyemail;
    private double host_lat;
    private double host_lng;
    private double work_lat;
    private double work_lng;
    private String company_id;
    private String company_short;
    private String emchat_uuid;
    private String emchat_username;
    private String empassword;
    private int is_emchat_user;
    private float pool_price;
    private int unread_count;
    private int city_id;
    private String city;
    /**
     * Null until setBalance is called; nothing in this class creates it.
     */
    private amount balance;

    /**
     * Being a non-static inner class, an amount can only be built from an existing Person, as
     * person.new amount().
     */
    public class amount implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The balance is kept as text, so callers must parse it before doing arithmetic with it.
         */
        private String TYPE_CNY;

        public String getTYPE_CNY() {
            return TYPE_CNY;
        }

        public void setTYPE_CNY(String tYPE_CNY) {
            TYPE_CNY = tYPE_CNY;
        }
    }

    /**
     * Not carried through Java serialization, because
     * android.graphics.Bitmap does not implement Serializable.
     */
    private transient Bitmap RegisterPhotoBitmap = null;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVcode() {
        return Vcode;
    }

    public void setVcode(String vcode) {
        Vcode = vcode;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getValid_days() {
        return valid_days;
    }

    public void setValid_days(String valid_days) {
        this.valid_days = valid_days;
    }

    /**
     * Treats 0 as unset: it replaces it with the value of Enum_sex.DEFAULT and stores that in the
     * field, so merely reading the gender can change what a later save() writes.
     */
    public int getGender() {
        if (gender == 0)
            gender = Enum_sex.DEFAULT.getValue();
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    /**
     * When StringUtils.isNull accepts the value, the getter stores "" in the field and returns it;
     * getCar_serial and getCar_model follow the same rule for their fields.
     */
    public String getCar_color() {
        if (StringUtils.isNull(car_color))
            car_color = "";
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getCar_serial() {
        if (StringUtils.isNull(car_serial))
            car_serial = "";
        return car_serial;
    }

    public void setCar_serial(String car_serial) {
        this.car_serial = car_serial;
    }

    public String getCar_model() {
        if (StringUtils.isNull(car_model))
            car_model = "";
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns "18:00" when StringUtils.isNull accepts host_time but leaves the field as it is, so
     * only the returned text is filled in and save() still writes the empty value; getWork_time
     * does the same with "07:30".
     */
    public String getHost_time() {
        return (StringUtils.isNull(host_time)) ? "18:00" : host_time;
    }

    public void setHost_time(String host_time) {
        this.host_time = host_time;
    }

    public String getWork_time() {
        return (StringUtils.isNull(work_time)) ? "07:30" : work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getAuthbyemail() {
        return authbyemail;
    }

    public void setAuthbyemail(int authbyemail) {
        this.authbyemail = authbyemail;
    }

    public double getHost_lat() {
        return host_lat;
    }

    public void setHost_lat(double host_lat) {
        this.host_lat = host_lat;
    }

    public double getHost_lng() {
        return host_lng;
    }

    public void setHost_lng(double host_lng) {
        this.host_lng = host_lng;
    }

    public double getWork_lat() {
        return work_lat;
    }

    public void setWork_lat(double work_lat) {
        this.work_lat = work_lat;
    }

    public double getWork_lng() {
        return work_lng;
    }

    public void setWork_lng(double work_lng) {
        this.work_lng = work_lng;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_short() {
        return company_short;
    }

    public void setCompany_short(String company_short) {
        this.company_short = company_short;
    }

    public String getEmchat_uuid() {
        return emchat_uuid;
    }

    public void setEmchat_uuid(String emchat_uuid) {
        this.emchat_uuid = emchat_uuid;
    }

    public String getEmchat_username() {
        return emchat_username;
    }

    public void setEmchat_username(String emchat_username) {
        this.emchat_username = emchat_username;
    }

    public int getIs_emchat_user() {
        return is_emchat_user;
    }

    public void setIs_emchat_user(int is_emchat_user) {
        this.is_emchat_user = is_emchat_user;
    }

    public float getPool_price() {
        return pool_price;
    }

    public void setPool_price(float pool_price) {
        this.pool_price = pool_price;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    /**
     * Falls back to "北京" when StringUtils.isNull accepts city and keeps it in the field, so a
     * later save() stores that city too.
     */
    public String getCity() {
        if (StringUtils.isNull(city))
            city = "北京";
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public amount getBalance() {
        return balance;
    }

    public void setBalance(amount balance) {
        this.balance = balance;
    }

    /**
     * Only a car value of exactly 1 marks a driver; 0, 2 or any other value gives false.
     */
    public boolean isDriver() {
        return this.car == 1;
    }

    public Bitmap getRegisterPhotoBitmap() {
        return RegisterPhotoBitmap;
    }

    public void setRegisterPhotoBitmap(Bitmap registerPhotoBitmap) {
        RegisterPhotoBitmap = registerPhotoBitmap;
    }

    private float from_dis; // 起点距离
    private float to_dis; // 终点距离
    private float destination; // 起点终点
    private float rank;
    private int companyMembers;
    private String companyLogo;
    private String invite_vcode;
    private String imgPath;
    private Star star;
    private String car_imgurl;

    public float getFrom_dis() {
        return from_dis;
    }

    public void setFrom_dis(float from_dis) {
        this.from_dis = from_dis;
    }

    public float getTo_dis() {
        return to_dis;
    }

    public void setTo_dis(float to_dis) {
        this.to_dis = to_dis;
    }

    public float getDestination() {
        return destination;
    }

    public void setDestination(float destination) {
        this.destination = destination;
    }

    public float getRank() {
        return rank;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public String getEmpassword() {
        return empassword;
    }

    public void setEmpassword(String empassword) {
        this.empassword = empassword;
    }

    public int getCompanyMembers() {
        return companyMembers;
    }

    public void setCompanyMembers(int companyMembers) {
        this.companyMembers = companyMembers;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getInvite_vcode() {
        return invite_vcode;
    }

    public void setInvite_vcode(String invite_vcode) {
        this.invite_vcode = invite_vcode;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Star getStar() {
        return star;
    }

    public void setStar(Star star) {
        this.star = star;
    }

    public String getCar_imgurl() {
        return car_imgurl;
    }

    public void setCar_imgurl(String car_imgurl) {
        this.car_imgurl = car_imgurl;
    }

    /**
     * Returns the public cert field as it is; because that field and cert_status are public, other
     * code can also assign them directly without these setters.
     */
    public cert getCert() {
        return cert;
    }

    public void setCert(cert cert) {
        this.cert = cert;
    }

    public cert_status getCert_status() {
        return cert_status;
    }

    public void setCert_status(cert_status cert_status) {
        this.cert_status = cert_status;
    }

    /**
     * Public fields that save() reads directly; they are separate from the flat company_cert and
     * car_owner_cert ints below, which are what Person's getters of those names return.
     */
    public cert cert;
    public cert_status cert_status;
    /**
     * Flat copies of the certification flags; save() overwrites them from cert_status whenever
     * cert_status is not null, so values set through setCompany_cert or setCar_owner_cert are lost
     * on such a save.
     */
    private int company_cert;
    private int car_owner_cert;

    public int getCompany_cert() {
        return company_cert;
    }

    public void setCompany_cert(int company_cert) {
        this.company_cert = company_cert;
    }

    public int getCar_owner_cert() {
        return car_owner_cert;
    }

    public void setCar_owner_cert(int car_owner_cert) {
        this.car_owner_cert = car_owner_cert;
    }

    /**
     * Like amount, this inner class is Serializable and holds a reference to its enclosing
     * Person.
     */
    public class cert_status implements Serializable {
        /**
         * Inside this class these names refer to its own fields, not to Person's same-named ones;
         * only Person.save() moves their values across.
         */
        private int company_cert;
        private int car_owner_cert;

        public int getCompany_cert() {
            return company_cert;
        }

        public void setCompany_cert(int company_cert) {
            this.company_cert = company_cert;
        }

        public int getCar_owner_cert() {
            return car_owner_cert;
        }

        public void setCar_owner_cert(int car_owner_cert) {
            this.car_owner_cert = car_owner_cert;
        }
    }

    /**
     * Synchronized on this Person, so two threads saving the same object run the copy and the
     * LitePal save one after the other; the result is whatever super.save() reports.
     */
    @Override
    public synchronized boolean save() {
        // With no cert_status the flat flags keep their current values and are saved as they are.
        // Example: a cert_status with company_cert 1 and car_owner_cert 0 sets Person's fields to
        // 1 and 0 before super.save() runs.
        if (cert_status != null) {
            company_cert = cert_status.getCompany_cert();
            car_owner_cert = cert_status.getCar_owner_cert();
        }
        return super.save();
    }
}

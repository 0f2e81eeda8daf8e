/*
 * Describes one child order under a driver's trip: the passenger's order type, estimated and
 * actual price, payment fields, schedule, distance values, a status code with a display name, a
 * read marker, a role and the passenger's user record. It is a flat Serializable bean whose
 * getters and setters copy values in and out with no validation or derivation, and OrderFather
 * holds a list of these. Serializing it also serializes passenger_info, so that object must be
 * Serializable when it is non-null.
 */
package com.zendania.DaDa.bean.order;

import com.zendania.DaDa.bean.model.user;

import java.io.Serializable;

/**
 * @Title: OrderChild.java
 * @Description: 车主订单子订单
 *
 */
public class OrderChild implements Serializable {

    private static final long serialVersionUID = 1L;


    private int id;
    private int or_type;                    /*  乘客拼单类型     */
    private int item_id;                    /*  子项目ID   */
    /**
     * pre_price and price are independent; neither is copied into the other, so price stays 0.0
     * until its setter is called, even when pre_price is set.
     */
    private float pre_price;               /*  预计价格     */
    private float price;                    /*  实际价格     */
    private int pay_type;                   /*  支付方式    */
    private int pay_flag;                   /*  付款状态     */
    private String pay_time;                /*  付款时间     */
    /**
     * create_type is held as a String in this class, so whatever fills the bean must supply it as
     * text.
     */
    private String create_type;             /*  创建方式   */
    private int time_type;                  /*  行程时间类型    */
    private String schedule_time;           /*  预定时间     */
    /**
     * ca_dist and pa_dist are text while from_dis and to_dis are floats; the two pairs are set
     * separately and nothing here converts between them.
     */
    private String ca_dist;                 /*  与车主的距离     */
    private String pa_dist;                 /*  与乘客的距离     */
    private int flag;                   /*  订单状态 */
    /**
     * flag_name is not derived from flag; after setFlag changes the code, the old name stays until
     * setFlag_name is called as well.
     */
    private String flag_name;    /*  行程状态名称   */
    private float from_dis;
    private user passenger_info;
    private float to_dis;
    private String create_time;             /*  创建时间     */
    /**
     * read_flag is a plain int code; reading the order through its getters does not change it.
     */
    private int read_flag;        /*   订单是否被访问过   */


    /**
     * Any int is accepted for role; this class defines no fixed set of values.
     */
    private int role;//角色

    public user getPassenger_info() {
        return passenger_info;
    }

    public void setPassenger_info(user passenger_info) {
        this.passenger_info = passenger_info;
    }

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOr_type() {
        return or_type;
    }

    public void setOr_type(int or_type) {
        this.or_type = or_type;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public float getPre_price() {
        return pre_price;
    }

    public void setPre_price(float pre_price) {
        this.pre_price = pre_price;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_flag() {
        return pay_flag;
    }

    public void setPay_flag(int pay_flag) {
        this.pay_flag = pay_flag;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getCreate_type() {
        return create_type;
    }

    public void setCreate_type(String create_type) {
        this.create_type = create_type;
    }

    public int getTime_type() {
        return time_type;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public String getCa_dist() {
        return ca_dist;
    }

    public void setCa_dist(String ca_dist) {
        this.ca_dist = ca_dist;
    }

    public String getPa_dist() {
        return pa_dist;
    }

    public void setPa_dist(String pa_dist) {
        this.pa_dist = pa_dist;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFlag_name() {
        return flag_name;
    }

    public void setFlag_name(String flag_name) {
        this.flag_name = flag_name;
    }


    public int getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(int read_flag) {
        this.read_flag = read_flag;
    }
}

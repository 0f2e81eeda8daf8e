/*
 * Holds one passenger order together with the trip it belongs to, the car owner's user record and
 * a comment record. Scalar fields cover order type, item ids, price, payment state, schedule,
 * distances, status and timestamps, while the pool_info field embeds a full trip bean from the
 * model package. The accessors store and return values directly, so nested objects are shared by
 * reference and never validated. Serializing an instance also serializes the nested pool_info,
 * user and my_comment objects, each of which must be Serializable when non-null.
 */
package com.zendania.DaDa.bean.order;

import com.zendania.DaDa.bean.model.my_comment;
import com.zendania.DaDa.bean.model.pool_info;
import com.zendania.DaDa.bean.model.user;

import java.io.Serializable;

/**
 * @Title: OrderFatherTwo.java
 * @Description: 子订单
 *
 */
public class OrderFatherTwo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int or_type;            /*   乘客拼单类型   */
    private String uid;
    private int item_id;            /*   子项目ID    */
    /**
     * item_uid is text while item_id is an int; nothing here links the two.
     */
    private String item_uid;        /*   子项目用户ID     */
    private float price;            /*   实际价格     */
    private int pay_type;           /*   支付方式     */
    private int pay_flag;           /*   支付状态     */
    private String pay_time;        /*   付款时间     */
    private int create_type;        /*   创建方式     */
    private int time_type;          /*   行程时间类型    */
    private String schedule_time;   /*   预定时间    */
    /**
     * ca_dist and pa_dist are kept as text, so any numeric use needs parsing outside this class.
     */
    private String ca_dist;         /*   与车主的距离     */
    private String pa_dist;          /*   与乘客的距离     */
    /**
     * flag is a raw int, and this class stores no status name beside it.
     */
    private int flag;                /*   订单状态    */
    private String create_time;     /*   创建时间     */
    private String update_time;     /*   更新时间     */
    /**
     * The field and its type share the name pool_info, and in type positions the name still
     * resolves to the imported model class; the getter returns the same instance, so edits made
     * through it change this order's trip data.
     */
    private pool_info pool_info;       /*   行程信息      */
    private user car_owner_info;         /*   车主用户信息      */

    /**
     * way_type and or_type are separate codes, each set on its own.
     */
    private int way_type;           /*  拼车类型 */

    /**
     * Stays null until setMy_comment runs, so code reading it must handle a missing comment.
     */
    private my_comment my_comment;  /* 子订单评论详情  */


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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_uid() {
        return item_uid;
    }

    public void setItem_uid(String item_uid) {
        this.item_uid = item_uid;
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

    public int getCreate_type() {
        return create_type;
    }

    public void setCreate_type(int create_type) {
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public pool_info getPool_info() {
        return pool_info;
    }

    public void setPool_info(pool_info pool_info) {
        this.pool_info = pool_info;
    }

    public user getCar_owner_info() {
        return car_owner_info;
    }

    public void setCar_owner_info(user car_owner_info) {
        this.car_owner_info = car_owner_info;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }

    public my_comment getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(my_comment my_comment) {
        this.my_comment = my_comment;
    }
}

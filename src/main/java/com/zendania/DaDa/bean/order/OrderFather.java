/*
 * Models a parent order as flat fields: the trip route, schedule, distance, unit and total price,
 * seat counts, status and type codes, ids, a meta object, the owning user and a list of OrderChild
 * entries. Getters and setters move each value in and out with no checks, so every consistency
 * rule between fields is left to callers. It implements Serializable, so writing it out also walks
 * the child list, meta and user_info, and each non-null element must be Serializable, which
 * OrderChild is.
 */
package com.zendania.DaDa.bean.order;

import com.zendania.DaDa.bean.model.meta;
import com.zendania.DaDa.bean.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: OrderFather.java
 * @Description: 父订单
 *
 */
public class OrderFather implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String uid;
    private int time_type;            /*  行程时间类型      */
    private String schedule_time;     /*  预定时间     */
    private String address_from;      /*  出发地名称     */
    private String address_from_gps;  /*  出发地GPS地址     */
    private String address_to;       /*  目的地名称     */
    private String address_to_gps;   /*   目的地GPS地址     */
    private float destination;       /*   距离公里数     */
    private float pool_price;        /*   价格     */
    /**
     * pool_price_sum is set on its own; nothing multiplies pool_price by seats, so a price of 20
     * with 3 booked seats yields a sum of 60 only if a caller passes 60.
     */
    private float pool_price_sum;    /*   总价格     */
    /**
     * seat_sum and seat_subscribe are checked neither against each other nor against the size of
     * the child list.
     */
    private int seat_sum;            /*   行程座位数     */
    private int seat_subscribe;      /*   已预定座位数     */
    private int flag;                /*   状态     */
    private String create_time;      /*   创建时间     */
    /**
     * mat_type and way_type are separate integer codes, and neither is derived from the other.
     */
    private int mat_type;            /*  拼单类型  */
    private float from_dist;            /*  出发距离    */
    private float to_dist;             /*  到达距离   */
    private int way_type;            /*  拼车类型 */
    private meta meta;
    /**
     * The field shares the name of its type; the explicit null matches the default, so
     * getOrderChild returns null, not an empty list, until setOrderChild runs.
     */
    private List<OrderChild> OrderChild = null;  //子订单列表
    private user user_info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAddress_from() {
        return address_from;
    }

    public void setAddress_from(String address_from) {
        this.address_from = address_from;
    }

    public String getAddress_from_gps() {
        return address_from_gps;
    }

    public void setAddress_from_gps(String address_from_gps) {
        this.address_from_gps = address_from_gps;
    }

    public String getAddress_to() {
        return address_to;
    }

    public void setAddress_to(String address_to) {
        this.address_to = address_to;
    }

    public String getAddress_to_gps() {
        return address_to_gps;
    }

    public void setAddress_to_gps(String address_to_gps) {
        this.address_to_gps = address_to_gps;
    }

    public float getDestination() {
        return destination;
    }

    public void setDestination(float destination) {
        this.destination = destination;
    }

    public float getPool_price() {
        return pool_price;
    }

    public void setPool_price(float pool_price) {
        this.pool_price = pool_price;
    }

    public int getSeat_sum() {
        return seat_sum;
    }

    public void setSeat_sum(int seat_sum) {
        this.seat_sum = seat_sum;
    }

    public int getSeat_subscribe() {
        return seat_subscribe;
    }

    public void setSeat_subscribe(int seat_subscribe) {
        this.seat_subscribe = seat_subscribe;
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

    public String getEmchat_gid() {
        return emchat_gid;
    }

    public void setEmchat_gid(String emchat_gid) {
        this.emchat_gid = emchat_gid;
    }

    /**
     * Declared partway down the class, but like any field it exists from construction and stays
     * null until setEmchat_gid runs.
     */
    private String emchat_gid;         /*  环信群组id     */

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public meta getMeta() {
        return meta;
    }

    public void setMeta(meta meta) {
        this.meta = meta;
    }

    public List<OrderChild> getOrderChild() {
        return OrderChild;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setOrderChild(List<OrderChild> orderChild) {
        OrderChild = orderChild;
    }

    public int getMat_type() {
        return mat_type;
    }

    public void setMat_type(int mat_type) {
        this.mat_type = mat_type;
    }

    public float getFrom_dist() {
        return from_dist;
    }

    public void setFrom_dist(float from_dist) {
        this.from_dist = from_dist;
    }

    public float getTo_dist() {
        return to_dist;
    }

    public void setTo_dist(float to_dist) {
        this.to_dist = to_dist;
    }

    public user getUser_info() {
        return user_info;
    }

    public void setUser_info(user user_info) {
        this.user_info = user_info;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    /**
     * Declared after the accessors that use it, which Java allows; pid and mid stay 0 until set.
     */
    private int pid;                /*  车主行程id   */
    private int mid;                /*  群ID   */

    public float getPool_price_sum() {
        return pool_price_sum;
    }

    public void setPool_price_sum(float pool_price_sum) {
        this.pool_price_sum = pool_price_sum;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }
}

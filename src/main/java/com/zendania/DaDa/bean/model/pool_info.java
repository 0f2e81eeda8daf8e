/*
 * Holds one trip record as plain data: the names, GPS text and area ids of both endpoints, the
 * schedule and timestamps, distance and price, seat counts, status and type codes, and a nested
 * meta object. Each instance field has a matching getter and setter that reads or writes it
 * directly, with no checks, conversion or derived values. Because it implements Serializable, a
 * whole instance, including the meta reference, can go through Java serialization, and
 * OrderFatherTwo embeds one of these as its trip.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

/**
 * @Title: pool_info.java
 * @Description: 行程信息
 *
 */
public class pool_info implements Serializable {
    /**
     * Fixed at 1 so Java serialization still accepts streams written by builds that only added or
     * removed fields; changing it makes previously serialized instances fail to read with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Int fields left unset stay 0, so an id of 0 cannot be told apart from one that was never
     * assigned.
     */
    private int id;                    /*  行程ID         */
    private int car_owner_id;         /*  车主id  */
    /**
     * create_type, time_type, flag and mat_type are raw integer codes; nothing here limits their
     * values or maps them to meanings.
     */
    private int create_type;           /*  创建类型   */
    private int time_type;             /*  行程时间类型  */
    /**
     * Times are kept as text exactly as set; nothing here parses or checks their format, so any
     * ordering or arithmetic on them needs parsing elsewhere.
     */
    private String schedule_time;      /*  预定时间         */
    private String address_from;       /*  出发地名称       */
    /**
     * Each endpoint has three strings (name, GPS text, area id) that are set independently;
     * nothing here keeps them consistent with one another.
     */
    private String address_from_gps;   /*  出发地GPS地址     */
    private String from_cid;             /*  出发地区域id   */
    private String address_to;       /*  目的地名称       */
    private String address_to_gps;   /*  目的地GPS地址     */
    private String to_cid;           /*  目的地区域id */
    /**
     * Kept as float, so a price such as 0.1 is held only approximately.
     */
    private float destination;         /*  距离公里数         */
    private float pool_price;         /*  价格             */
    /**
     * The two seat counts have separate setters and no cross-check: seat_sum 4 with seat_subscribe
     * 5 is stored as given, and the number of free seats is never computed here.
     */
    private int seat_sum;            /*  行程座位数       */
    private int seat_subscribe;      /*  已预定座位数     */
    private int flag;                   /*  状态   */
    private String create_time;       /*  创建时间         */
    private String update_time;       /*  更新时间         */
    private String emchat_gid;       /*  环信聊天组   */
    private int mat_type;            /*  拼单类型  */
    private float from_dist;            /*  出发距离    */
    private float to_dist;             /*  到达距离   */

    /**
     * The field shares its name with its type meta, which Java resolves by context; when it is
     * non-null it must itself be Serializable, or writing this object fails with
     * NotSerializableException.
     */
    private meta meta;

    public meta getMeta() {
        return meta;
    }

    public void setMeta(meta meta) {
        this.meta = meta;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCar_owner_id() {
        return car_owner_id;
    }

    public void setCar_owner_id(int car_owner_id) {
        this.car_owner_id = car_owner_id;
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

    public String getFrom_cid() {
        return from_cid;
    }

    public void setFrom_cid(String from_cid) {
        this.from_cid = from_cid;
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

    public String getTo_cid() {
        return to_cid;
    }

    public void setTo_cid(String to_cid) {
        this.to_cid = to_cid;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getEmchat_gid() {
        return emchat_gid;
    }

    public void setEmchat_gid(String emchat_gid) {
        this.emchat_gid = emchat_gid;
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

}

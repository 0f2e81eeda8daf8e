/*
 * Carries one free-trip entry: a rank, route names and GPS text, a match type, an invitation flag,
 * the departure time, two distances and the user's record. The accessors only read and write
 * fields, and no field is computed from another. Unlike the other order beans it does not
 * implement Serializable, so it cannot be passed where Java serialization is required.
 */
package com.zendania.DaDa.bean.order;

import com.zendania.DaDa.bean.model.user;

/**
 * @Title: OrderFreeWay.java
 * @Description: 自由行程
 *
 */
public class OrderFreeWay {
    /**
     * rank is a float supplied from outside; nothing here sorts by it or derives it from the
     * distances.
     */
    private float rank;                  /*  排名     */
    private String froms;                 /*  出发地名称          */
    private String tos;                   /*  目的地名称          */
    private String from_gps;             /*  出发地GPS 经纬度    */
    private String to_gps;               /*  目的地GPS 经纬度     */
    private int mat_type;                /*   拼单类型     */
    /**
     * is_invited is an int, not a boolean, so any value is stored as given and callers decide
     * which values count as invited.
     */
    private int is_invited;              /*   是否发起邀约     */
    private String schedule_time;        /*   出发时间     */
    private float from_dis;              /*   出发距离     */
    private float to_dis;                /*   到达距离     */
    /**
     * user_info stays null until set, so reads through it need a null check.
     */
    private user user_info;                  /*   用户信息     */

    public float getRank() {
        return rank;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public String getFroms() {
        return froms;
    }

    public void setFroms(String froms) {
        this.froms = froms;
    }

    public String getTos() {
        return tos;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public String getFrom_gps() {
        return from_gps;
    }

    public void setFrom_gps(String from_gps) {
        this.from_gps = from_gps;
    }

    public String getTo_gps() {
        return to_gps;
    }

    public void setTo_gps(String to_gps) {
        this.to_gps = to_gps;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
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

    public user getUser_info() {
        return user_info;
    }

    public void setUser_info(user user_info) {
        this.user_info = user_info;
    }

    public int getMat_type() {
        return mat_type;
    }

    public void setMat_type(int mat_type) {
        this.mat_type = mat_type;
    }

    public int getIs_invited() {
        return is_invited;
    }

    public void setIs_invited(int is_invited) {
        this.is_invited = is_invited;
    }
}

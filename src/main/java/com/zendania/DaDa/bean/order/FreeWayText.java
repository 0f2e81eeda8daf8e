/*
 * Keeps a free-trip draft in the local database through LitePal: extending DataSupport maps the
 * fields to columns of a table for this class, and the accessors only read and write those fields.
 */
package com.zendania.DaDa.bean.order;

import org.litepal.crud.DataSupport;

/**
 * @Title: FreeWayText.java
 * @Description: 自由行程保存本地
 *
 */
public class FreeWayText extends DataSupport {
    /**
     * LitePal treats a long field named id as the primary key and fills it in on save, so it reads
     * 0 before the first save.
     */
    private long id;
    private String invitation_msg_default;
    private String froms;                 /*  出发地名称          */
    private String tos;                   /*  目的地名称          */
    private String from_geo;             /*  出发地GPS 经纬度    */
    private String to_geo;               /*  目的地GPS 经纬度     */
    private int way_type;             /*   拼单类型     */
    /**
     * schedule_time has no note of its own, but it is stored like the other fields, as plain text
     * that is never parsed here.
     */
    private String schedule_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInvitation_msg_default() {
        return invitation_msg_default;
    }

    public void setInvitation_msg_default(String invitation_msg_default) {
        this.invitation_msg_default = invitation_msg_default;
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

    public String getFrom_geo() {
        return from_geo;
    }

    public void setFrom_geo(String from_geo) {
        this.from_geo = from_geo;
    }

    public String getTo_geo() {
        return to_geo;
    }

    public void setTo_geo(String to_geo) {
        this.to_geo = to_geo;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }
}

/*
 * Holds one route record: who travels (uid, car), the start and end names and GPS strings, city
 * and company ids, times, and two small flags. It is a LitePal row, is Serializable, and can be
 * cloned into a separate copy. equals and hashCode look only at the departure time, start, end,
 * push_subway and flag, so records with different id, route_id or uid still count as equal when
 * those five match.
 */
package com.zendania.DaDa.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 路径记录
 *
 */
public class RoWay extends DataSupport implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private long id;
    private long route_id;
    private int uid;
    private int way_type;
    private String froms;
    private String tos;
    private int car;
    private int city_id;
    private String city;
    private int company_id;
    private String company;
    private int from_cid;
    private int to_cid;
    private String wh_dest;
    private String departure_time;
    private String update_time;

    /**
     * Both flag and push_subway start at 2, not 0, and both take part in equals and hashCode.
     */
    private int flag = 2;
    private int push_subway = 2;
    private String from_gps;
    private String to_gps;


    public int getPush_subway() {
        return push_subway;
    }

    public void setPush_subway(int push_subway) {
        this.push_subway = push_subway;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRoute_id() {
        return route_id;
    }

    public void setRoute_id(long route_id) {
        this.route_id = route_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getWay_type() {
        return way_type;
    }

    public void setWay_type(int way_type) {
        this.way_type = way_type;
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

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getFrom_cid() {
        return from_cid;
    }

    public void setFrom_cid(int from_cid) {
        this.from_cid = from_cid;
    }

    public int getTo_cid() {
        return to_cid;
    }

    public void setTo_cid(int to_cid) {
        this.to_cid = to_cid;
    }

    public String getWh_dest() {
        return wh_dest;
    }

    public void setWh_dest(String wh_dest) {
        this.wh_dest = wh_dest;
    }

    public String getDeparture_time() {
        // A null departure time is replaced by "" and kept, which lets equals and hashCode call
        // methods on it without their own null check.
        if (departure_time == null) {
            departure_time = "";
        }
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    /**
     * super.clone copies every field of this class one by one; all of them are primitives or
     * Strings, so changing a field on the copy leaves the original as it was. If cloning throws,
     * the stack trace is printed and a blank RoWay with default values is returned in place of an
     * exception.
     */
    @Override
    public RoWay clone() {
        RoWay o = null;
        try {
            o = (RoWay) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            o = new RoWay();
        }
        return o;
    }

    /**
     * A null argument gives false; otherwise the five values are compared, the three strings with
     * equals and the two ints with ==. Example: two records leaving at "08:00" between the same
     * places, both with push_subway 2 and flag 2, are equal even when their uid differs.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        else {
            RoWay RW = (RoWay) o;
            if (getDeparture_time().equals(RW.getDeparture_time())
                    && getFroms().equals(RW.getFroms()) && getTos().equals(RW.getTos())
                    && (getPush_subway() == RW.getPush_subway())
                    && getFlag() == RW.getFlag())
                return true;
            else {
                return false;
            }
        }
    }

    /**
     * Built from the same five values as equals, so equal records hash alike; a null start or end
     * adds 0. Example: departure time "", null start and end, push_subway 2, flag 2: h goes 0, 0,
     * 0, 2, then 31*2+2 = 64.
     */
    @Override
    public int hashCode() {
        int h = getDeparture_time().hashCode();
        h = 31 * h + (getFroms() == null ? 0 : getFroms().hashCode());
        h = 31 * h + (getTos() == null ? 0 : getTos().hashCode());
        h = 31 * h + getPush_subway();
        h = 31 * h + getFlag();
        return h;
    }

}

/*
 * Plain value holder for two driver counters and an id; it has no LitePal base class, so it has no
 * save() of its own, and every field starts at 0.
 */
package com.zendania.DaDa.bean;

/**
 * 首页司机统计数
 *
 */
public class car_counts {

    private int ca_release_count;  //顺路订单总数
    private int ca_open_count;     //郊区班车总数
    private long id;

    public int getCa_release_count() {
        return ca_release_count;
    }

    public void setCa_release_count(int ca_release_count) {
        this.ca_release_count = ca_release_count;
    }

    public int getCa_open_count() {
        return ca_open_count;
    }

    public void setCa_open_count(int ca_open_count) {
        this.ca_open_count = ca_open_count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

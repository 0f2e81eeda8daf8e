/*
 * Plain value holder for five passenger counters and an id, each read and written only through its
 * accessors. Unlike the LitePal beans beside it, it extends nothing, so it carries no save(), and
 * every field starts at 0 until set.
 */
package com.zendania.DaDa.bean;

/**
 * 首页乘客统计数
 *
 */
public class pas_counts {

    private long id;
    /**
     * The match-user counts and plain counts come in work and home pairs; nothing here relates one
     * pair to the other or checks that a count is non-negative.
     */
    private int pa_work_match_user_count;
    private int pa_home_match_user_count;
    private int pa_work_count;
    private int pa_home_count;
    private int pa_order_open_count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPa_work_match_user_count() {
        return pa_work_match_user_count;
    }

    public void setPa_work_match_user_count(int pa_work_match_user_count) {
        this.pa_work_match_user_count = pa_work_match_user_count;
    }

    public int getPa_home_match_user_count() {
        return pa_home_match_user_count;
    }

    public void setPa_home_match_user_count(int pa_home_match_user_count) {
        this.pa_home_match_user_count = pa_home_match_user_count;
    }

    public int getPa_work_count() {
        return pa_work_count;
    }

    public void setPa_work_count(int pa_work_count) {
        this.pa_work_count = pa_work_count;
    }

    public int getPa_home_count() {
        return pa_home_count;
    }

    public void setPa_home_count(int pa_home_count) {
        this.pa_home_count = pa_home_count;
    }

    public int getPa_order_open_count() {
        return pa_order_open_count;
    }

    public void setPa_order_open_count(int pa_order_open_count) {
        this.pa_order_open_count = pa_order_open_count;
    }
}

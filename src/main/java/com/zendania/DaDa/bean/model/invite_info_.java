package com.zendania.DaDa.bean.model;

import java.io.Serializable;

/**
 * A passenger's invitation to a driver: the kind of trip (way_type 1 to work, 2 home, 3 other),
 * when, and the passenger's message.
 */
public class invite_info_ implements Serializable {

	private static final long serialVersionUID = 1L;

	private int way_type;
	private String schedule_time;
	private String msg;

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

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

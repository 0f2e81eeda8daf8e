/*
 * Describes one record made of an id and uid, start and end addresses each with its own gps
 * string, a destination, a price, seat counts, a flag, times kept as strings, a nested meta and an
 * emchat_gid. It only stores values and parses, validates or derives nothing, so unset numbers
 * read 0 and unset references read null.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

public class carpool_info implements Serializable{

	private static final long serialVersionUID = 1L;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private int time_type;

	public int getTime_type() {
		return time_type;
	}

	public void setTime_type(int time_type) {
		this.time_type = time_type;
	}

	/**
	 * Times stay raw strings here; their format is whatever the producer supplied, and nothing in
	 * this class parses them.
	 */
	private String schedule_time;

	public String getSchedule_time() {
		return schedule_time;
	}

	public void setSchedule_time(String schedule_time) {
		this.schedule_time = schedule_time;
	}

	private String address_from;

	public String getAddress_from() {
		return address_from;
	}

	public void setAddress_from(String address_from) {
		this.address_from = address_from;
	}

	/**
	 * Coordinates are kept as one opaque string, apart from the address text, and nothing keeps
	 * the two consistent.
	 */
	private String address_from_gps;

	public String getAddress_from_gps() {
		return address_from_gps;
	}

	public void setAddress_from_gps(String address_from_gps) {
		this.address_from_gps = address_from_gps;
	}

	private String address_to;

	public String getAddress_to() {
		return address_to;
	}

	public void setAddress_to(String address_to) {
		this.address_to = address_to;
	}

	private String address_to_gps;

	public String getAddress_to_gps() {
		return address_to_gps;
	}

	public void setAddress_to_gps(String address_to_gps) {
		this.address_to_gps = address_to_gps;
	}

	private String destination;

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	private float pool_price;

	public float getPool_price() {
		return pool_price;
	}

	public void setPool_price(float pool_price) {
		this.pool_price = pool_price;
	}

	/**
	 * seat_sum and seat_subscribe are set independently; any relation between them is not checked
	 * here.
	 */
	private int seat_sum;

	public int getSeat_sum() {
		return seat_sum;
	}

	public void setSeat_sum(int seat_sum) {
		this.seat_sum = seat_sum;
	}

	private int seat_subscribe;

	public int getSeat_subscribe() {
		return seat_subscribe;
	}

	public void setSeat_subscribe(int seat_subscribe) {
		this.seat_subscribe = seat_subscribe;
	}

	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	private String create_time;

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	
	/**
	 * uid is a String while id is an int, so the two cannot be compared directly.
	 */
	private String uid;
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	private meta meta;

	public meta getMeta() {
		return meta;
	}

	public void setMeta(meta meta) {
		this.meta = meta;
	}

	private String emchat_gid;

	public String getEmchat_gid() {
		return emchat_gid;
	}

	public void setEmchat_gid(String emchat_gid) {
		this.emchat_gid = emchat_gid;
	}

}

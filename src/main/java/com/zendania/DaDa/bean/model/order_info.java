/*
 * Holds one record's data as stored fields: ids and type codes, two prices, payment details, time
 * strings, two distance pairs, status flags, a role, a nested user in passenger_info and a
 * my_comment. It performs no calculation or validation, so unset ints and floats read 0 and unset
 * strings and objects read null.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

public class order_info implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private int or_type;

	public int getOr_type() {
		return or_type;
	}

	public void setOr_type(int or_type) {
		this.or_type = or_type;
	}

	private int item_id;

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	/**
	 * pre_price and price are separate floats, and neither is derived from the other here.
	 */
	private float pre_price;

	public float getPre_price() {
		return pre_price;
	}

	public void setPre_price(float pre_price) {
		this.pre_price = pre_price;
	}

	private float price;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	private int pay_type;

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	/**
	 * pay_flag, pay_type and pay_time are set independently, so a pay_time can be present whatever
	 * pay_flag holds.
	 */
	private int pay_flag;

	public int getPay_flag() {
		return pay_flag;
	}

	public void setPay_flag(int pay_flag) {
		this.pay_flag = pay_flag;
	}

	/**
	 * Every time field in this class is a plain string and is never parsed.
	 */
	private String pay_time;

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	private int create_type;

	public int getCreate_type() {
		return create_type;
	}

	public void setCreate_type(int create_type) {
		this.create_type = create_type;
	}

	private int time_type;

	public int getTime_type() {
		return time_type;
	}

	public void setTime_type(int time_type) {
		this.time_type = time_type;
	}

	private String schedule_time;

	public String getSchedule_time() {
		return schedule_time;
	}

	public void setSchedule_time(String schedule_time) {
		this.schedule_time = schedule_time;
	}

	/**
	 * ca_dist and pa_dist are strings, while from_dis and to_dis further down are floats, and no
	 * conversion links the two pairs.
	 */
	private String ca_dist;

	public String getCa_dist() {
		return ca_dist;
	}

	public void setCa_dist(String ca_dist) {
		this.ca_dist = ca_dist;
	}

	private String pa_dist;

	public String getPa_dist() {
		return pa_dist;
	}

	public void setPa_dist(String pa_dist) {
		this.pa_dist = pa_dist;
	}

	/**
	 * flag and flag_name are stored separately, so one can change without the other.
	 */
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

	private String obj_name;

	public String getObj_name() {
		return obj_name;
	}

	public void setObj_name(String obj_name) {
		this.obj_name = obj_name;
	}

	private int role;

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	private String flag_name;

	public String getFlag_name() {
		return flag_name;
	}

	public void setFlag_name(String flag_name) {
		this.flag_name = flag_name;
	}

	private float from_dis;

	public float getFrom_dis() {
		return from_dis;
	}

	public void setFrom_dis(float from_dis) {
		this.from_dis = from_dis;
	}

	private float to_dis;

	public float getTo_dis() {
		return to_dis;
	}

	public void setTo_dis(float to_dis) {
		this.to_dis = to_dis;
	}

	/**
	 * read_flag is a raw int; nothing here turns it into a boolean the way my_comment does for
	 * has_comment.
	 */
	private int read_flag;

	public int getRead_flag() {
		return read_flag;
	}

	public void setRead_flag(int read_flag) {
		this.read_flag = read_flag;
	}
	
	private user passenger_info;

	public user getPassenger_info() {
		return passenger_info;
	}

	public void setPassenger_info(user passenger_info) {
		this.passenger_info = passenger_info;
	}
	
	/**
	 * Test it with my_comment.hasComment(), which is true only when has_comment is exactly 1; the
	 * reference itself is null until set.
	 */
	private my_comment my_comment;

	public my_comment getMy_comment() {
		return my_comment;
	}

	public void setMy_comment(my_comment my_comment) {
		this.my_comment = my_comment;
	}
}

/*
 * Holds the public profile of another user as a plain bean: who they are, their chat user name,
 * their car and their stars. Each getter and setter only reads or writes its own field, with
 * nothing derived or checked. Being Serializable lets a user travel in Intent extras and inside
 * other serialized objects.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

/**
 * The public profile of another user, as it comes inside orders, pools and invitations: who the
 * driver or passenger is, the car, and the stars.
 */
public class user implements Serializable {

	/**
	 * A fixed serialVersionUID keeps objects serialized before a field edit readable after it, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int uid;
	private String nickname;
	/**
	 * Gender code as Enum_sex reads it: 1 male, 2 female, 0 not yet set.
	 */
	private int gender;
	private String imgurl;
	private String company;
	private String tel;
	/**
	 * The user's chat user name, kept apart from the numeric uid.
	 */
	private String emchat_username;
	private String car_model;
	private String car_color;
	private String car_serial;
	/**
	 * Serializing a non-null star writes this Star too, so Star must be Serializable or writing
	 * the user throws NotSerializableException.
	 */
	private Star star;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmchat_username() {
		return emchat_username;
	}

	public void setEmchat_username(String emchat_username) {
		this.emchat_username = emchat_username;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public String getCar_color() {
		return car_color;
	}

	public void setCar_color(String car_color) {
		this.car_color = car_color;
	}

	public String getCar_serial() {
		return car_serial;
	}

	public void setCar_serial(String car_serial) {
		this.car_serial = car_serial;
	}

	public Star getStar() {
		return star;
	}

	public void setStar(Star star) {
		this.star = star;
	}
}

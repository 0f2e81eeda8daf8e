/*
 * Gathers an id, a comment, five int fields, an all_price block and a list of SubwayPoint into one
 * serializable object, and only stores what it is given.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;
import java.util.List;

public class meta implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private String comment;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	private int match_count;

	public int getMatch_count() {
		return match_count;
	}

	public void setMatch_count(int match_count) {
		this.match_count = match_count;
	}

	private int on_time;

	public int getOn_time() {
		return on_time;
	}

	public void setOn_time(int on_time) {
		this.on_time = on_time;
	}

	private int pass_subway;

	public int getPass_subway() {
		return pass_subway;
	}

	public void setPass_subway(int pass_subway) {
		this.pass_subway = pass_subway;
	}

	private int push_company;

	public int getPush_company() {
		return push_company;
	}

	public void setPush_company(int push_company) {
		this.push_company = push_company;
	}

	private int push_sex;

	public int getPush_sex() {
		return push_sex;
	}

	public void setPush_sex(int push_sex) {
		this.push_sex = push_sex;
	}

	/**
	 * Nested price block that is null unless set, so code reaching into its common block or seats
	 * must handle that case.
	 */
	private all_price all_price;

	public all_price getAll_price() {
		return all_price;
	}

	public void setAll_price(all_price all_price) {
		this.all_price = all_price;
	}

	/**
	 * Static accessor that returns the class's serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Each SubwayPoint in the list may itself hold several depart-joined points, so the list size
	 * is not necessarily the point count.
	 */
	private List<SubwayPoint> subway_point;

	public List<SubwayPoint> getSubway_point() {
		return subway_point;
	}

	public void setSubway_point(List<SubwayPoint> subway_point) {
		this.subway_point = subway_point;
	}

}

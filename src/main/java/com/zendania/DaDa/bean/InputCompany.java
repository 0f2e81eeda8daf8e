package com.zendania.DaDa.bean;

import org.litepal.crud.DataSupport;

/**
 * A company the server suggests for a typed key: its name, city, address, position, logo and
 * how many members it has. The chosen ones are kept as input history through LitePal.
 */
public class InputCompany extends DataSupport {

	private String name;
	private String city;
	private int city_id;
	private String addr;
	private double lat;
	private double lng;
	private String logo;
	private int member;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getMember() {
		return member;
	}

	public void setMember(int member) {
		this.member = member;
	}
}

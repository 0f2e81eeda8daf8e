package com.zendania.DaDa.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * A place picked on the map or typed in: its name (key), coordinates and where it lies. Passed
 * between screens as an intent extra and stored as input history through LitePal, where
 * input_type tells the history lists apart.
 */
public class Address extends DataSupport implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String city;
	private String district;
	private String street;
	private double lat;
	private double lng;
	private int input_type;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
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

	public void setInput_type(int input_type) {
		this.input_type = input_type;
	}

	@Override
	public Address clone() throws CloneNotSupportedException {
		return (Address) super.clone();
	}

	/**
	 * Two addresses are the same place when their names and coordinates match.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Address))
			return false;
		Address a = (Address) o;
		return lat == a.lat && lng == a.lng
				&& (key == null ? a.key == null : key.equals(a.key));
	}

	@Override
	public int hashCode() {
		return (key == null ? 0 : key.hashCode()) ^ Double.valueOf(lat).hashCode()
				^ Double.valueOf(lng).hashCode();
	}
}

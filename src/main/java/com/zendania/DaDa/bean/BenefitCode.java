package com.zendania.DaDa.bean;

import java.io.Serializable;

/**
 * A coupon of the user: its name, its value in yuan and the time it runs out
 * ("yyyy-MM-dd HH:mm:ss"). Passed back from the coupon list as an intent extra.
 */
public class BenefitCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private float amount;
	private String to_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getTo_time() {
		return to_time;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	/**
	 * Coupons are the same when their ids match; the coupon list uses this to tell whether a
	 * fresh page holds anything new.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof BenefitCode && ((BenefitCode) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}

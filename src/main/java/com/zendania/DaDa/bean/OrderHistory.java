package com.zendania.DaDa.bean;

/**
 * One line of the account ledger: the amount (positive in, negative out), what it was for and
 * when it happened.
 */
public class OrderHistory {

	private float amount;
	private String comment;
	private String update_time;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}

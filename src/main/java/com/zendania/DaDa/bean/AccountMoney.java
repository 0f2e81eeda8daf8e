/*
 * Holds an account balance reply: an int total, plus two objects, amount and user_income, that
 * each wrap a single float TYPE_CNY. Nothing here converts or checks values; they are stored as
 * set.
 */
package com.zendania.DaDa.bean;

import java.io.Serializable;

/**
 * 账户余额
 */
public class AccountMoney {
	// 全部提现了多少
	private int transfer_total;
	private amount amount;
	private user_income user_income;
	
	public int getTransfer_total() {
		return transfer_total;
	}

	public void setTransfer_total(int transfer_total) {
		this.transfer_total = transfer_total;
	}
	public amount getAmount() {
		return amount;
	}

	public void setAmount(amount amount) {
		this.amount = amount;
	}

	
	public user_income getUser_income() {
		return user_income;
	}

	public void setUser_income(user_income user_income) {
		this.user_income = user_income;
	}

	/**
	 * These are inner (non-static) classes, so an instance can only be created against an
	 * enclosing AccountMoney.
	 */
	public class amount implements Serializable{

		private static final long serialVersionUID = 1L;

		private float TYPE_CNY;

		public float getTYPE_CNY() {
			return TYPE_CNY;
		}

		public void setTYPE_CNY(float tYPE_CNY) {
			this.TYPE_CNY = tYPE_CNY;
		}

	}  
	
	public class user_income {

		private float TYPE_CNY;

		public float getTYPE_CNY() {
			return TYPE_CNY;
		}

		public void setTYPE_CNY(float tYPE_CNY) {
			this.TYPE_CNY = tYPE_CNY;
		}

	}
	
	
}

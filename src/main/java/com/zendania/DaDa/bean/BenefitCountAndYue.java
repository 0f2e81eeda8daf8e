package com.zendania.DaDa.bean;

/**
 * The user's coupon summary from user/getBalanceInfo: how many coupons can be used.
 */
public class BenefitCountAndYue {

	private coupon coupon;

	public coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(coupon coupon) {
		this.coupon = coupon;
	}

	/**
	 * The coupon part of the summary.
	 */
	public static class coupon {
		private int count;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}

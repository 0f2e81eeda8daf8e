/*
 * Holds the counters and summaries for the home screen: plain int status fields, car_counts and
 * pas_counts objects, and nested income and star holders. The nested classes are static, so each
 * can be built on its own without an IndexTotal instance. Values are stored as set; nothing here
 * computes or checks them.
 */
package com.zendania.DaDa.bean;

/**
 * 乘客首页
 */
public class IndexTotal {

	/**
	 * id starts at 0, and the two count objects below start as null until they are set.
	 */
	private long id = 0;

	private car_counts car_counts = null;

	private pas_counts pas_counts = null;

	// driver_ready_cancel，司机准备中取消，司机准备中被乘客取消推送
	private int crddzx;

	// 乘客上车，待出发，待到达终点，已完成 未付款，未评价。0=未上车，1=上车
	private int prsbsfc;

	// 0=已到达，待付款，1=已付款，待评价，2=已评价。
	private int prxbsfc;
	// accept 司机接单、该订单是包车、司机还未配对乘客。
	private int prddzx;
	/**
	 * rsysnotice, rinvitenotice and rcoupon are plain ints kept as they are set.
	 */
	private int rsysnotice;
	private int rinvitenotice;
	private int rcoupon;

	private ca_income ca_income;
	private ca_star ca_star;

	/**
	 * This is a separate type from AccountMoney's user_income, though both wrap one float
	 * TYPE_CNY; the two are not interchangeable.
	 */
	public static class user_income {

		private float TYPE_CNY;

		public float getTYPE_CNY() {
			return TYPE_CNY;
		}

		public void setTYPE_CNY(float tYPE_CNY) {
			this.TYPE_CNY = tYPE_CNY;
		}

	}

	/**
	 * Adds one level of nesting: the income float is read as
	 * getCa_income().getUser_income().getTYPE_CNY(), and either object is null until it is set.
	 */
	public static class ca_income {
		private user_income user_income;

		public user_income getUser_income() {
			return user_income;
		}

		public void setUser_income(user_income user_income) {
			this.user_income = user_income;
		}

	}

	/**
	 * Holds two pairs of a float and an int count, ca_star with ca_count and pa_star with
	 * pa_count, all defaulting to 0.
	 */
	public static class ca_star {
		private float ca_star;

		private int ca_count;

		private float pa_star;

		private int pa_count;

		public float getCa_star() {
			return ca_star;
		}

		public void setCa_star(float ca_star) {
			this.ca_star = ca_star;
		}

		public int getCa_count() {
			return ca_count;
		}

		public void setCa_count(int ca_count) {
			this.ca_count = ca_count;
		}

		public float getPa_star() {
			return pa_star;
		}

		public void setPa_star(float pa_star) {
			this.pa_star = pa_star;
		}

		public int getPa_count() {
			return pa_count;
		}

		public void setPa_count(int pa_count) {
			this.pa_count = pa_count;
		}

	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public car_counts getCar_counts() {
		return car_counts;
	}

	public void setCar_counts(car_counts car_counts) {
		this.car_counts = car_counts;
	}

	public pas_counts getPas_counts() {
		return pas_counts;
	}

	public void setPas_counts(pas_counts pas_counts) {
		this.pas_counts = pas_counts;
	}

	public int getCrddzx() {
		return crddzx;
	}

	public void setCrddzx(int crddzx) {
		this.crddzx = crddzx;
	}

	public int getPrsbsfc() {
		return prsbsfc;
	}

	public void setPrsbsfc(int prsbsfc) {
		this.prsbsfc = prsbsfc;
	}

	public int getPrxbsfc() {
		return prxbsfc;
	}

	public void setPrxbsfc(int prxbsfc) {
		this.prxbsfc = prxbsfc;
	}

	public int getPrddzx() {
		return prddzx;
	}

	public void setPrddzx(int prddzx) {
		this.prddzx = prddzx;
	}

	public int getRsysnotice() {
		return rsysnotice;
	}

	public void setRsysnotice(int rsysnotice) {
		this.rsysnotice = rsysnotice;
	}

	public int getRinvitenotice() {
		return rinvitenotice;
	}

	public void setRinvitenotice(int rinvitenotice) {
		this.rinvitenotice = rinvitenotice;
	}

	public int getRcoupon() {
		return rcoupon;
	}

	public void setRcoupon(int rcoupon) {
		this.rcoupon = rcoupon;
	}

	public ca_income getCa_income() {
		return ca_income;
	}

	public void setCa_income(ca_income ca_income) {
		this.ca_income = ca_income;
	}

	public ca_star getCa_star() {
		return ca_star;
	}

	public void setCa_star(ca_star ca_star) {
		this.ca_star = ca_star;
	}

}

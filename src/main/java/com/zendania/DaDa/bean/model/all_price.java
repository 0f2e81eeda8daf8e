/*
 * Holds destination and subway prices as floats, plus a nested common block with three seat_
 * prices and an int co2; values are stored as given, and nothing is computed from them.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

public class all_price implements Serializable {

	private static final long serialVersionUID = 1L;

	private float destination;

	public float getDestination() {
		return destination;
	}

	public void setDestination(float destination) {
		this.destination = destination;
	}

	private float subway;

	public float getSubway() {
		return subway;
	}

	public void setSubway(float subway) {
		this.subway = subway;
	}

	private common common;

	public common getCommon() {
		return common;
	}

	public void setCommon(common common) {
		this.common = common;
	}

	/**
	 * Non-static inner class: it is created through an all_price instance and, when serialized,
	 * carries that enclosing all_price with it.
	 */
	public class common implements Serializable {

		private static final long serialVersionUID = 1L;

		private float seat_1;

		public float getSeat_1() {
			return seat_1;
		}

		public void setSeat_1(float seat_1) {
			this.seat_1 = seat_1;
		}

		private float seat_2;

		public float getSeat_2() {
			return seat_2;
		}

		public void setSeat_2(float seat_2) {
			this.seat_2 = seat_2;
		}

		private float seat_3;

		public float getSeat_3() {
			return seat_3;
		}

		public void setSeat_3(float seat_3) {
			this.seat_3 = seat_3;
		}

		private int co2;

		public int getCo2() {
			return co2;
		}

		public void setCo2(int co2) {
			this.co2 = co2;
		}

	}
}

/*
 * Records certificate items as ints, grouped into a user part (email, badge) and a car_owner part
 * (driver license, vehicle license, car picture, plus a picture URL string). It mirrors the
 * grouping of UserCertificateInfos but holds numbers instead of UserCertInfo objects.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

public class cert implements Serializable {

	private static final long serialVersionUID = 1L;

	private user user;

	public user getUser() {
		return user;
	}

	public void setUser(user user) {
		this.user = user;
	}

	private car_owner car_owner;

	public car_owner getCar_owner() {
		return car_owner;
	}

	public void setCar_owner(car_owner car_owner) {
		this.car_owner = car_owner;
	}

	/**
	 * Non-static inner class; each instance needs an enclosing cert and serializes it along with
	 * itself.
	 */
	public class car_owner implements Serializable {

		private static final long serialVersionUID = 1L;

		private int driver_license;

		public int getDriver_license() {
			return driver_license;
		}

		public void setDriver_license(int driver_license) {
			this.driver_license = driver_license;
		}

		private int vehicle_license;

		public int getVehicle_license() {
			return vehicle_license;
		}

		public void setVehicle_license(int vehicle_license) {
			this.vehicle_license = vehicle_license;
		}

		private int car_picture;

		public int getCar_picture() {
			return car_picture;
		}

		public void setCar_picture(int car_picture) {
			this.car_picture = car_picture;
		}

		/**
		 * Stored apart from the car_picture int; setting one does not change the other.
		 */
		private String car_pic_url;

		public String getCar_pic_url() {
			return car_pic_url;
		}

		public void setCar_pic_url(String car_pic_url) {
			this.car_pic_url = car_pic_url;
		}
	}

	/**
	 * Inside this file the name user means this inner class, hiding the model package's own user
	 * class.
	 */
	public class user implements Serializable {

		private static final long serialVersionUID = 1L;

		private int email;

		public int getEmail() {
			return email;
		}

		public void setEmail(int email) {
			this.email = email;
		}

		private int badge;

		public int getBadge() {
			return badge;
		}

		public void setBadge(int badge) {
			this.badge = badge;
		}

	}
}

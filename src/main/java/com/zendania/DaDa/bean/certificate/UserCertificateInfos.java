/*
 * Groups certificate entries into two holders: a user part (email, badge, company and two int
 * fields) and a car_owner part (driver license, vehicle license and car picture), each reachable
 * from one outer object. Every entry except the company and the ints is a UserCertInfo. The class
 * only stores references and checks, copies or derives nothing, so anything not set stays null, or
 * 0 for the ints.
 */
package com.zendania.DaDa.bean.certificate;

import com.zendania.DaDa.bean.model.company;

import java.io.Serializable;

public class UserCertificateInfos implements Serializable {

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
	 * Non-static inner class, so creating one needs an enclosing instance (outer.new car_owner()).
	 * Serializing it also writes that enclosing UserCertificateInfos, which is why the outer class
	 * has to stay Serializable.
	 */
	public class car_owner implements Serializable {

		private static final long serialVersionUID = 1L;

		private UserCertInfo driver_license;

		public UserCertInfo getDriver_license() {
			return driver_license;
		}

		public void setDriver_license(UserCertInfo driver_license) {
			this.driver_license = driver_license;
		}

		private UserCertInfo vehicle_license;

		public UserCertInfo getVehicle_license() {
			return vehicle_license;
		}

		public void setVehicle_license(UserCertInfo vehicle_license) {
			this.vehicle_license = vehicle_license;
		}

		private UserCertInfo car_picture;

		public UserCertInfo getCar_picture() {
			return car_picture;
		}

		public void setCar_picture(UserCertInfo car_picture) {
			this.car_picture = car_picture;
		}

	}

	/**
	 * Also non-static, so the same rules apply. Inside this file the name user means this inner
	 * class, not com.zendania.DaDa.bean.model.user.
	 */
	public class user implements Serializable {

		private static final long serialVersionUID = 1L;

		private UserCertInfo email;

		public UserCertInfo getEmail() {
			return email;
		}

		public void setEmail(UserCertInfo email) {
			this.email = email;
		}

		private UserCertInfo badge;

		public UserCertInfo getBadge() {
			return badge;
		}

		public void setBadge(UserCertInfo badge) {
			this.badge = badge;
		}

		private company company;

		public company getCompany() {
			return company;
		}

		public void setCompany(company company) {
			this.company = company;
		}

		/**
		 * Plain int: an absent value reads as 0, and no range is enforced here.
		 */
		private int cert_rank;

		public int getCert_rank() {
			return cert_rank;
		}

		public void setCert_rank(int cert_rank) {
			this.cert_rank = cert_rank;
		}

		private int company_cert;

		public int getCompany_cert() {
			return company_cert;
		}

		public void setCompany_cert(int company_cert) {
			this.company_cert = company_cert;
		}

	}
}

package com.zendania.DaDa.bean;

import com.zendania.DaDa.DaDaApplication;

import org.litepal.crud.DataSupport;

/**
 * What a new user has entered so far during registration, kept in one LitePal row so that the
 * registration screens can refill the current user when it has been lost (no phone number).
 * The screens write its columns by name: imgPath, nickname, gender, company, city, cityId, work,
 * workLat, workLng and companyLogo.
 */
public class RegisterBean extends DataSupport {

	private long id;
	private String tel;
	private String vCode;
	private String imgPath;
	private String nickname;
	private int gender;
	private String company;
	private String city;
	private int cityId;
	private String work;
	private double workLat;
	private double workLng;
	private String companyLogo;

	public long getId() {
		return id;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setvCode(String vCode) {
		this.vCode = vCode;
	}

	/**
	 * Copies everything entered so far onto the current user, before registration is committed.
	 */
	public void initCurrentPersonBeforeCommit() {
		Person person = DaDaApplication.getInstance().getCurrentUser();
		person.setTel(tel);
		person.setVcode(vCode);
		person.setImgPath(imgPath);
		person.setNickname(nickname);
		person.setGender(gender);
		person.setCompany(company);
		person.setCity(city);
		person.setCity_id(cityId);
		person.setWork(work);
		person.setWork_lat(workLat);
		person.setWork_lng(workLng);
		person.setCompanyLogo(companyLogo);
	}
}

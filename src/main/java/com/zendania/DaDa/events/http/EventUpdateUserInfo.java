/*
 * Extends EventHttp with a Person plus a photo-upload flag and an image URL. Neither constructor
 * sets the flag or the URL, so they stay false and null until their setters run.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.Person;

/**
 * 更新用户信息请求广播
 */
public class EventUpdateUserInfo extends EventHttp {
	
	private boolean isUploadPhoto = false;
	private String imgUrl = null;
	
	/**
	 * Null when the object is built with only eventType.
	 */
	private Person person = null;

	public EventUpdateUserInfo(int eventType) {
		super(eventType);
	}
	
	public EventUpdateUserInfo(int eventType, Person person) {
		super(eventType);
		this.person = person;
	}

	public boolean isUploadPhoto() {
		return isUploadPhoto;
	}

	public void setUploadPhoto(boolean isUploadPhoto) {
		this.isUploadPhoto = isUploadPhoto;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
	
	
}

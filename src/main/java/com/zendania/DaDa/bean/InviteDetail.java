/*
 * Stores, as a LitePal model, an invite_info_ record and a passenger user together with two long
 * ids and a msgTime string. This class does not fill the long ids in from the nested objects, so
 * callers set them separately. msgTime is kept as text and is never parsed here.
 */
package com.zendania.DaDa.bean;

import com.zendania.DaDa.bean.model.invite_info_;
import com.zendania.DaDa.bean.model.user;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 乘客邀约司机的成功后得到的信息
 */
public class InviteDetail extends DataSupport implements Serializable{

	private static final long serialVersionUID = 1L;
	private long id;  
	private invite_info_ invite_info;
	private user passenger_info;
	private long id_invite_info;
	private long id_passenger_info;
	private String msgTime;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public invite_info_ getInvite_info() {
		return invite_info;
	}
	public void setInvite_info(invite_info_ invite_info) {
		this.invite_info = invite_info;
	}
	public user getPassenger_info() {
		return passenger_info;
	}
	public void setPassenger_info(user passenger_info) {
		this.passenger_info = passenger_info;
	}
	public long getId_invite_info() {
		return id_invite_info;
	}
	public void setId_invite_info(long id_invite_info) {
		this.id_invite_info = id_invite_info;
	}
	public long getId_passenger_info() {
		return id_passenger_info;
	}
	public void setId_passenger_info(long id_passenger_info) {
		this.id_passenger_info = id_passenger_info;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
}

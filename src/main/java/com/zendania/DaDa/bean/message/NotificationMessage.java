package com.zendania.DaDa.bean.message;

import org.litepal.crud.DataSupport;

/**
 * A notice from the server (system, balance, coupon, certification or invitation notice, told
 * apart by mt). Stored through LitePal: the server's id is kept in id_NotificationMessage, since
 * LitePal gives the row its own id, and the extras are stored in their own row, id_extras.
 */
public class NotificationMessage extends DataSupport {

	private long id;
	private long id_NotificationMessage;
	private int mt;
	private String title;
	private String desc;
	private String create_time;
	private int item_id;
	private extras extras;
	private long id_extras;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getId_NotificationMessage() {
		return id_NotificationMessage;
	}

	public void setId_NotificationMessage(long id_NotificationMessage) {
		this.id_NotificationMessage = id_NotificationMessage;
	}

	public int getMt() {
		return mt;
	}

	public void setMt(int mt) {
		this.mt = mt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public extras getExtras() {
		return extras;
	}

	public void setExtras(extras extras) {
		this.extras = extras;
	}

	public long getId_extras() {
		return id_extras;
	}

	public void setId_extras(long id_extras) {
		this.id_extras = id_extras;
	}
}

/*
 * LitePal-persisted record holding an id, three int fields and two string fields, with plain
 * accessors and no defaults beyond Java's: 0 for the numbers and null for the strings.
 */
package com.zendania.DaDa.bean.message;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class extras extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	private int mt;

	public int getMt() {
		return mt;
	}

	public void setMt(int mt) {
		this.mt = mt;
	}

	private int iid;

	public int getIid() {
		return iid;
	}

	public void setIid(int iid) {
		this.iid = iid;
	}

	private int wt;

	public int getWt() {
		return wt;
	}

	public void setWt(int wt) {
		this.wt = wt;
	}

	private String uurl;

	public String getUurl() {
		return uurl;
	}

	public void setUurl(String uurl) {
		this.uurl = uurl;
	}

	private String iurl;

	public String getIurl() {
		return iurl;
	}

	public void setIurl(String iurl) {
		this.iurl = iurl;
	}

}

package com.zendania.DaDa.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The canned remarks a driver can pick for a trip (profile/getOptByKey, key 1), saved through
 * LitePal when they arrive.
 */
public class PassCommentOpt extends DataSupport {

	private List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}

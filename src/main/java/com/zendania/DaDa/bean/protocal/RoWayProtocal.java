/*
 * Parses a JSON array of RoWay routes and replaces the stored table with it. A null or empty
 * result leaves the table as it was. query returns every stored row.
 */
package com.zendania.DaDa.bean.protocal;

import com.alibaba.fastjson.JSONArray;
import com.zendania.DaDa.bean.RoWay;

import java.util.List;

import org.litepal.crud.DataSupport;

public class RoWayProtocal extends BaseProtocal<List<RoWay>> {

	public RoWayProtocal() {
	}

	@Override
	public List<RoWay> getTFromJson(String json) {
		List<RoWay> mlist = null;
		try {
			// A parse failure leaves mlist null. instert then skips it and the method returns
			// null.
			mlist = JSONArray.parseArray(json, RoWay.class);
		} catch (Exception ex) {
		}
		instert(mlist);
		return mlist;
	}

	@Override
	public List<RoWay> query() {
		return DataSupport.findAll(RoWay.class);
	}

	@Override
	public void instert(List<RoWay> list) {
		if (null==list||list.size()==0) {
			return;
		}
		RoWay.deleteAll(RoWay.class,"id > 0");
		for(RoWay r :list){
			// The parsed id is copied into route_id before save, so it is kept in its own column.
			r.setRoute_id(r.getId());
			r.save();
		}
	}

	@Override
	public void update(List<RoWay> t) {
	}

}

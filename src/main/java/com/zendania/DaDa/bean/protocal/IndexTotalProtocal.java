/*
 * Turns JSON into one IndexTotal object. The database methods store nothing and return nothing.
 */
package com.zendania.DaDa.bean.protocal;

import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.bean.IndexTotal;
import com.zendania.DaDa.utils.LogUtils;

public class IndexTotalProtocal extends BaseProtocal<IndexTotal> {

	@Override
	public IndexTotal getTFromJson(String json) {
		IndexTotal it = null;
		try {
			it = JSONObject.parseObject(json, IndexTotal.class);
		}catch(Exception ex){
			// A parse failure is logged and the method returns null.
			LogUtils.i(getClass().getName(), ex.toString());
		}
		return it;
	}

	@Override
	public IndexTotal query() {
		return null;
	}

	@Override
	public void instert(IndexTotal t) {
	}

	@Override
	public void update(IndexTotal t) {
	}

}

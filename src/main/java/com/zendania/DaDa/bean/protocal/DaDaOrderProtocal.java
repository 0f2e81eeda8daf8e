package com.zendania.DaDa.bean.protocal;

import com.alibaba.fastjson.JSONArray;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.utils.StringUtils;

import java.util.List;

public class DaDaOrderProtocal extends BaseProtocal<List<OrderFather>> {

	/**正常订单*/
	public static final int order_flag_NORMAL = 1;
	/**自动取消订单*/
	public static final int order_flag_AUTO_CANCEL = 2;
	/**已有人接单取消*/
	public static final int order_flag_HAVE_ORDER_CANCEL = 2+1;
	/**没人接单取消*/
	public static final int order_flag_NO_ORDER_CANCEL = 2+1;
	/**等待代驾*/
	public static final int order_flag_WAITING_DEPARTURE = 2+1+1;
	/**代驾途中*/
	public static final int order_flag_ON_WAY = 2+1+1+1;
	/**已完成*/
	public static final int order_flag_COMPLETE = 2+1+1+1+1;

	/**
	 * This form always returns null. Use getTFromJson(json, listType) instead.
	 */
	@Override
	public List<OrderFather> getTFromJson(String json) {
		return null;
	}

	/**
	 * 从json 转化为javabean
	 * 
	 * @param json
	 * @return
	 */
	public List<OrderFather> getTFromJson(String json, int listType) {
		List<OrderFather> list = null;

		// A blank json or a list type of -1 returns null before any parsing.
		if (StringUtils.isNull(json) || listType == -1) {
			return list;
		}

		// Only list types 1, 2 and 3 are parsed. Any other type falls through and returns null.
		switch (listType) {
		case order_flag_NORMAL:
		case order_flag_AUTO_CANCEL:
		case order_flag_HAVE_ORDER_CANCEL:
			list = JSONArray.parseArray(json, OrderFather.class);
			break;
		}
		return list;
	}

	@Override
	public List<OrderFather> query() {
		return null;
	}

	@Override
	public void instert(List<OrderFather> t) {
		
	}

	@Override
	public void update(List<OrderFather> t) {
		
	}

}

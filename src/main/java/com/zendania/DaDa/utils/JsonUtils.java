/*
 * Parses server JSON strings with fastjson into app beans: users, match figures, place
 * suggestions, cities, banners, balance history and location messages. Blank input returns null in
 * most parsers. Some swallow errors and return null or a partly filled list, while
 * getUserFromJson, getPhotourlFromJson and getContentFromJson let parse exceptions through.
 */
package com.zendania.DaDa.utils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Banner;
import com.zendania.DaDa.bean.ChatMessage;
import com.zendania.DaDa.bean.InputKey;
import com.zendania.DaDa.bean.OrderHistory;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.SortModel;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	private final static String TAG = "JsonUtils";
	
	/**
	 * Fills the person in place. The distance and price fields are read only when "from_dis" is
	 * present, and any exception is swallowed, keeping the fields already set.
	 */
	public static void wapperMatchPerson (String jsonData, Person person) {
		if (StringUtils.isNull(jsonData) || person == null)
			return;
		try {
			JSONObject jsb = JSONObject.parseObject(jsonData);
			if (jsb.containsKey("rank")) {
				float rank = jsb.getFloat("rank");
				person.setRank(rank);
			} 
			if (jsb.containsKey("from_dis")) {
				float from_dis = jsb.getFloat("from_dis");
				float to_dis = jsb.getFloat("to_dis");
				float destination = jsb.getFloat("destination");
				float pool_price = jsb.getFloat("pool_price");
				person.setFrom_dis(from_dis);
				person.setTo_dis(to_dis);
				person.setDestination(destination);
				person.setPool_price(pool_price);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Reads "userinfo" first and falls back to "user_info" when that key is absent or parses to a
	 * person without a nickname.
	 */
	public static Person getUserFromJson(String jsonData) {
		if (StringUtils.isNull(jsonData)) {
			return null;
		}
		Person person = null;
		JSONObject jsb = JSONObject.parseObject(jsonData);
		if (jsb.containsKey("userinfo")) {
			String userinfoStr = jsb.getString("userinfo");
			person = JSONObject.parseObject(userinfoStr,Person.class) ;
		}
		if (person == null || person.getNickname() == null) {
			if (jsb.containsKey("user_info")) {
				String userinfoStr = jsb.getString("user_info");
				person = JSONObject.parseObject(userinfoStr,Person.class) ;
			}
		}
		return person;
	}
	
	public static List<InputKey> getDataWithKeysFromJson(String jsonData){
		if (StringUtils.isNull(jsonData)) {
			return null;
		}
		List<InputKey> inputs = new ArrayList<InputKey>();
		try {
			// Each array element is parsed again as an object: name becomes the key, city_id
			// value1 and city value2. A failure mid-array keeps the entries built so far.
			List<String> inputkeyStrings = JSONObject.parseArray(jsonData, String.class);
			for (String str : inputkeyStrings){
				JSONObject js = JSONObject.parseObject(str);
				String city_id = js.getString("city_id");
				String city = js.getString("city");
				String name = js.getString("name");
				InputKey inputkey = new InputKey();
				inputkey.setKey(name);
				inputkey.setValue1(city_id);
				inputkey.setValue2(city);
				inputs.add(inputkey);
			}
		} catch (Exception e) {}
		System.out.println(jsonData);
		return inputs;
	}
	
	public static String getPhotourlFromJson (String jsonData) {
		String url = null;
		if (!StringUtils.isNull(jsonData)) {
			JSONObject jsb = JSONObject.parseObject(jsonData);
			if (jsb.containsKey("url")) {
				 url = jsb.getString("url");
			}
		}
		return url;
	}
	
	public static String getContentFromJson (String jsonData) {
		String content = null;
		if (!StringUtils.isNull(jsonData)) {
			JSONObject jsb = JSONObject.parseObject(jsonData);
			if (jsb.containsKey("content")) {
				content = jsb.getString("content");
			}
		}
		return content;
	}
	
	public static Address getLocationWithChatMessage (ChatMessage cm) {
		Address add = null;
		// 类型 2 为位置消息
		if (cm != null && cm.getMessageType() == 2) {
			String content = cm.getMessage();
			// Content is read as {"address":..., "location":{"lat":..,"lng":..}}; lat and lng come
			// as strings converted with Double.valueOf, and only JSONException is caught here.
			try {
				add = new Address();
				JSONObject jsb = JSONObject.parseObject(content);
				add.setKey(jsb.getString("address"));
				String temp = jsb.getString("location");
				JSONObject jsb2 = JSONObject.parseObject(temp);
				add.setLat(Double.valueOf(jsb2.getString("lat")));
				add.setLng(Double.valueOf(jsb2.getString("lng")));
			} catch (JSONException e) {
				add = null;
			}
		}
		return add;
	}
	
	public static List<OrderHistory> getBanlanceHistories(String data) {
		// This outer parse is outside the try, so bad data throws; only a failing "history" array
		// yields null.
		JSONObject js = JSONObject.parseObject(data);
		List<OrderHistory> histories = null;
		try{
			histories = JSONObject.parseArray(js.getString("history"), OrderHistory.class);
		} catch (Exception e){
		}
		return histories;
	}
	
	public static List<Banner> getBannerWithJsonData (String jsonData) {
		if (StringUtils.isNull(jsonData))
			return null;
		List<Banner> result = null;
		try {
			result = JSONObject.parseArray(jsonData, Banner.class);
		} catch (Exception e) {
		}
		return result;
	}
	
	public final static List<SortModel> getCityFromJsonData (String jsonData) {
		if (StringUtils.isNull(jsonData))
			return null;
		List<SortModel> result = new ArrayList<SortModel>();
		try {
			List<String> temps = JSONObject.parseArray(jsonData, String.class);
			// An empty array returns null, while a failure after some elements returns the partial
			// list.
			if (temps == null || temps.size() == 0)
				return null;
			for (String temp : temps) {
				SortModel sm = new SortModel();
				JSONObject cityJson = JSONObject.parseObject(temp);
				String id = cityJson.getString("id");
				String name = cityJson.getString("name");
				sm.setId(id);
				sm.setName(name);
				result.add(sm);
			}
		} catch (Exception e) {
		}
		return result;
	}
}

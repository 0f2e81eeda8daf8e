/*
 * Records address and company inputs in LitePal so they can be offered again, skipping duplicates,
 * and lists or clears them. Addresses carry one of the history_type_ codes in input_type, and the
 * typed query and delete filter on that code.
 */
package com.zendania.DaDa.db;

import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.InputCompany;
import com.zendania.DaDa.utils.LogUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 保存历史监听记录
 * 
 */
public class DatabaseUtilOfHistoryInput {

private static final String TAG = "DatabaseUtilOfHistoryInput";
	
	/** 历史监听记录表使用key */
	private static final String c_key = "key";
	private static final String c_city = "city";
	private static final String c_district = "district";
	private static final String c_street = "street";
	private static final String c_type = "input_type";
	private static final String c_lat = "lat"; // 纬度
	private static final String c_lng = "lng"; // 经度
	private static final String c_timestamp = "timestamp"; // 时间戳
	
	public static final int history_type_company = 1;
	public static final int history_type_map_Start_order_f = 4;
	public static final int history_type_map_Start_order_t = 5;
	public static final int history_type_map_work = 2;
	public static final int history_type_map_host = 3; 
	
	/**
	 * 插入历史数据到数据库
	 * 
	 * @param input
	 *            要插入的对象
	 * 
	 * @param type
	 * 			    历史监听记录类别
	 * 
	 * @return true如果插入成功
	 */
	public static boolean InsertHistoryInput(Address input,int type) {
		boolean b=false;
		if(input!=null){

			// A duplicate is any address with the same key and district, whatever its type; it
			// returns true without saving, so the same place under another type is not added.
			List<Address> inputs = 
					DataSupport.where("key like ? and district like ?",input.getKey(),input.getDistrict()).find(Address.class);
			
			if (inputs == null || inputs.size() == 0) {
				LogUtils.i(TAG, "not contains Contacts ,then insert");
				// The type is set only on new rows; an existing duplicate keeps its stored type.
				input.setInput_type(type);
				b = input.save();
			}else
				b=true;
		}
		
		return b;
	}
	public static boolean InsertHistoryInputCompany(InputCompany input) {
		boolean b=false;
		if(input!=null){

			// Companies are de-duplicated by name alone, and a match returns true without saving.
			List<InputCompany> inputs = 
					DataSupport.where("name like ?",input.getName()).find(InputCompany.class);
			
			if (inputs == null || inputs.size() == 0) {
				LogUtils.i(TAG, "not contains Contacts ,then insert");
				b = input.save();
			}else
				b=true;
		}
		
		return b;
	}
	/**
	 * 按类别查询历史输入
	 * @return
	 */
	public static List<Address>  queryHistoryInputsWithType(int type) {
		
		List<Address> inputs = 
				DataSupport.where("input_type like ?",""+type).find(Address.class);
		
		return inputs;
	}
	public static List<InputCompany>  queryHistoryInputsCompany() {
		
		List<InputCompany> inputs = 
				DataSupport.where("id > 0").find(InputCompany.class);
		
		return inputs;
	}
	
	public static void deleteAll(int type){
		DataSupport.deleteAll(Address.class, "input_type like ?",""+type);
	}
	public static void deleteAllInputCompany(){
		// id > 0 selects every saved company.
		DataSupport.deleteAll(InputCompany.class, " id > ?","0");
	}

}

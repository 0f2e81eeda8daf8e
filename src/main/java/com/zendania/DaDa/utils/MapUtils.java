/*
 * Opens a map app with driving directions to an Address. The Baidu path builds an intent: URI
 * naming the Baidu Maps package and catches any exception. The Gaode path builds an androidamap
 * route URI for the com.autonavi.minimap package and lets startActivity's exceptions reach the
 * caller.
 */
package com.zendania.DaDa.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.bean.Address;

public class MapUtils {
	
	public static final void daohangBaidu(final Address start,final Address end,Context c){
		try {
			// Region comes from the current user's city, so a null current user would throw here,
			// and the catch below swallows it.
			Intent intent = Intent.getIntent("intent://map/direction?" +
					"origin=latlng:"+start.getLat()+","+start.getLng()+"|name:"+start.getKey()+"&" +
					"destination=latlng:"+end.getLat()+","+end.getLng()+"|name:"+end.getKey() + 
					"&mode=driving&" +
					"region="+DaDaApplication.getInstance().getCurrentUser().getCity()+"&" +
					"src=爱搭车|搭搭拼车#Intent;" +
					"scheme=bdapp;" +
					"package=com.baidu.BaiduMap;end");
			c.startActivity(intent); //启动调用
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 调用高德地图规划从当前位置到终点的路线
	 * 
	 * @param start
	 * @param end
	 */
	public static final void daohangGaode(final Address start,final Address end,Context c){
		// The source coordinates are left empty with the name 当前位置, so only end is used and start
		// is ignored.
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("androidamap://route?sourceApplication=搭搭拼车&slat=&slon=&sname=当前位置" +
						"&dlat="+end.getLat()+"&dlon="+end.getLng()+"&dname="+end.getKey()+"&dev=1&m=0&t=2&showType=1"));  
		intent.setPackage("com.autonavi.minimap");
		intent.addCategory("android.intent.category.DEFAULT");
		c.startActivity(intent); //启动调用
		
	}
	
}//class

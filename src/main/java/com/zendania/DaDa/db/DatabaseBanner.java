/*
 * Keeps the banner list in the LitePal store, replacing the whole set on each non-empty insert and
 * reading it back unfiltered.
 */
package com.zendania.DaDa.db;

import com.zendania.DaDa.bean.Banner;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DatabaseBanner {

	public static void InsertBanners(List<Banner> banners){
		final List<Banner> bs  = banners;
		// A null or empty list leaves both the stored banners and the saved time untouched.
		if(bs==null||bs.size()==0)return;
		// The time is saved before the background thread replaces the rows, so an immediate query
		// can still return the old set.
		SharedPreferenceUtil.save("KEY_TIME_BANNER", ""+System.currentTimeMillis());
		new Thread(new Runnable() {
			public void run() {
				Banner.deleteAll(Banner.class, " id > 0 ");
				for(Banner b:bs)
					b.save();
			}
		}).start();
	}
	
	public static List<Banner> queryAllBanners(){
		List<Banner> banners = 
				DataSupport.where(" id > 0 " )
				.find(Banner.class);
		return banners;
	}
	
	public static void clearAll(){
			Banner.deleteAll(Banner.class, " id > 0 ");
	}
	
}

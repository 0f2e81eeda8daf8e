/*
 * Parses the banner JSON, an object whose "pas" and "car" arrays both hold Banner items, and
 * stores both sets in one table. Each set gets its own Bannner_type tag: "0" for pas and "1" for
 * car. The table is cleared only before the pas set is saved, and the car set is then added after
 * it. getTFromJson returns null, so banners are read back through query(int).
 */
package com.zendania.DaDa.bean.protocal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendania.DaDa.bean.Banner;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class BannerProtocal extends BaseProtocal<List<Banner>> {

	public BannerProtocal() {
	}

	@Override
	public List<Banner> getTFromJson(String json) {

		JSONObject allJsb = null;
		try {
			allJsb = JSONObject.parseObject(json);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// If the JSON did not parse, nothing is written and the old rows stay.
		if (null != allJsb) {
			try {
				String pas = allJsb.getString("pas");
				final List<Banner> pasBanner = JSONArray.parseArray(pas,
						Banner.class);
				
				// The "0" tag set in this loop is what query(0) matches.
				if (null!=pasBanner&&pasBanner.size()!=0) {
					for (Banner banner : pasBanner) {
						banner.setBannner_type("0");
					}
				}
				// 保存
				SharedPreferenceUtil.save("KEY_TIME_BANNER",
						"" + System.currentTimeMillis());
				// 删除表中所有
				Banner.deleteAll(Banner.class, " id > 0 ");
				// Saved before the caller posts EventGetBanners(1), which reads the table back.
				DataSupport.saveAll(pasBanner);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// This block has no delete of its own and is caught apart from the pas block. If the
			// pas block throws before its delete, the car rows are added to the old rows.
			try {
				String car = allJsb.getString("car");
				final List<Banner> carBanner = JSONArray.parseArray(car,
						Banner.class);
				if (null!=carBanner&&carBanner.size()!=0) {
					for (Banner banner : carBanner) {
						banner.setBannner_type("1");
					}
				}
				// 保存
				SharedPreferenceUtil.save("KEY_TIME_BANNER",
						"" + System.currentTimeMillis());
				DataSupport.saveAll(carBanner);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public List<Banner> query() {
		return null;
	}

	/**
	 * The type is turned into text, so 1 becomes "1". With no wildcard, the like clause matches
	 * only that exact tag.
	 */
	public List<Banner> query(int type) {
		List<Banner> banners = DataSupport.where("Bannner_type like ?",
				type + "").find(Banner.class);
		return banners;
	}

	@Override
	public void instert(List<Banner> t) {
	}

	@Override
	public void update(List<Banner> t) {
	}

}

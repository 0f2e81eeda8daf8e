/*
 * Work-on variant of the order start screen: it uses the unprefixed preference keys, shows the
 * settings button and restores drafts. shouldSaveRoute is true unless roways already holds a
 * WORK_ON route.
 */
package com.zendania.DaDa.ui.order;

import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.enums.Enum_Route_type;

public class OrderStartGoWorkActivity extends OrderStartBaseActivity {
	@Override
	boolean shouldInitTexts() {
		return true;
	}
	@Override
	String getSaveRouteContentText() {
		return "将起点与终点设为\n您的上班可邀请路线";
	}

	@Override
	boolean notOther() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "上班发车";
	}

	@Override
	boolean showRightButton() {
		return true;
	}

	@Override
	boolean shouldSaveRoute() {
		boolean save = true;
		// 有路线时不需要提醒
		if ((roways != null) && (roways.size() != 0)) {
			RoWay r = null;
			for (RoWay rw : roways) {
				if (Enum_Route_type.WORK_ON.getValue() == rw.getWay_type()) {
					r = rw;
					break;
				}
			}
			save = (r == null);
		}
		return save;
	}
}

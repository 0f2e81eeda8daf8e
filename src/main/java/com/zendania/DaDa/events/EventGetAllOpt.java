/*
 * Wraps a single AllOpt instance, which is set at construction, can be replaced by the setter, and
 * may be null.
 */
package com.zendania.DaDa.events;

import com.zendania.DaDa.bean.AllOpt;

/**
 * 获取全部选项后
 * 
 */

public class EventGetAllOpt {
	
	private AllOpt allOpt = null;
	
	public EventGetAllOpt(AllOpt allOpt) {
		this.allOpt = allOpt;
	}

	public AllOpt getAllOpt() {
		return allOpt;
	}

	public void setAllOpt(AllOpt allOpt) {
		this.allOpt = allOpt;
	}
	
	

}

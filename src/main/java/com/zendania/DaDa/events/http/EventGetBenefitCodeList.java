/*
 * Pairs a list of BenefitCode items with a boolean load-more flag. The constructor sets both, and
 * setters can change either one later.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.BenefitCode;

import java.util.List;

/**
 * 获取优惠卷列表
 */
public class EventGetBenefitCodeList {

    private List<BenefitCode> list=null;
    /**
     * Defaults to false only until the constructor runs, which always sets it from its argument.
     */
    private boolean isLoadMore;

	public EventGetBenefitCodeList(List<BenefitCode> list, boolean isLoadMore) {
		super();
		this.list = list;
		this.isLoadMore = isLoadMore;
	}

	public List<BenefitCode> getList() {
		return list;
	}

	public void setList(List<BenefitCode> list) {
		this.list = list;
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}
    
    
	
    
}

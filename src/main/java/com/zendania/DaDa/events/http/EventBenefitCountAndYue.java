/*
 * Wraps one BenefitCountAndYue object passed to the constructor. The getter returns that same
 * reference and the setter replaces it.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.BenefitCountAndYue;

/**
 * 优惠卷统计相关*/
public class EventBenefitCountAndYue {

    /**
     * Starts as null, but the only constructor always overwrites it, with null if the caller
     * passes null.
     */
    private BenefitCountAndYue benefitCountAndYue=null;

	public EventBenefitCountAndYue(BenefitCountAndYue benefitCountAndYue) {
		super();
		this.benefitCountAndYue = benefitCountAndYue;
	}

	public BenefitCountAndYue getBenefitCountAndYue() {
		return benefitCountAndYue;
	}

	public void setBenefitCountAndYue(BenefitCountAndYue benefitCountAndYue) {
		this.benefitCountAndYue = benefitCountAndYue;
	}
    
    
}

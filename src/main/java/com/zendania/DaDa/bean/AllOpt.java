/*
 * Stores app-wide configuration texts as a LitePal model, so a row can be saved to and read from
 * the local database: the price rule, coupon help, FAQ and invite-friend text, each null until
 * set.
 */
package com.zendania.DaDa.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 全部配置 
 */
public class AllOpt extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id is the column LitePal uses as the row key.
	 */
	private long id;

	private String price_rule = null;

	private String coupon_help = null;

	private String faq = null;

	private String invite_friend = null;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPrice_rule() {
		return price_rule;
	}

	public void setPrice_rule(String price_rule) {
		this.price_rule = price_rule;
	}

	public String getCoupon_help() {
		return coupon_help;
	}

	public void setCoupon_help(String coupon_help) {
		this.coupon_help = coupon_help;
	}

	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public String getInvite_friend() {
		return invite_friend;
	}

	public void setInvite_friend(String invite_friend) {
		this.invite_friend = invite_friend;
	}

}

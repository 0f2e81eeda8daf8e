/*
 * Holds two star and count pairs, one with the ca_ prefix and one with pa_, all as plain floats;
 * nothing here averages, rounds or relates them.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;

public class Star implements Serializable {

	private static final long serialVersionUID = 1L;
	private float ca_star;
	private float ca_count;
	private float pa_star;
	private float pa_count;

	public float getCa_star() {
		return ca_star;
	}

	public void setCa_star(float ca_star) {
		this.ca_star = ca_star;
	}

	public float getCa_count() {
		return ca_count;
	}

	public void setCa_count(float ca_count) {
		this.ca_count = ca_count;
	}

	public float getPa_star() {
		return pa_star;
	}

	public void setPa_star(float pa_star) {
		this.pa_star = pa_star;
	}

	public float getPa_count() {
		return pa_count;
	}

	public void setPa_count(float pa_count) {
		this.pa_count = pa_count;
	}

}

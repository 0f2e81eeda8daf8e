package com.zendania.DaDa.bean.model;

import java.io.Serializable;

/**
 * Carries an int comment marker and a float star value; hasComment turns the marker into a
 * boolean.
 */
public class my_comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int has_comment;

	public int getHas_comment() {
		return has_comment;
	}

	public void setHas_comment(int has_comment) {
		this.has_comment = has_comment;
	}

	private float star;

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}
	
	/**
	 * Only a value of exactly 1 counts as commented; 0, 2 or a negative value all give false.
	 */
	public boolean hasComment(){
		return has_comment == 1;
	}
	
}

/*
 * Wraps a list of user objects that stays null until set; the field is named user but is read and
 * written through getPersons and setPersons.
 */
package com.zendania.DaDa.bean.model;

import java.io.Serializable;
import java.util.List;

public class Persons implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<user> user = null;

	public List<user> getPersons() {
		return user;
	}

	public void setPersons(List<user> user) {
		this.user = user;
	}

}

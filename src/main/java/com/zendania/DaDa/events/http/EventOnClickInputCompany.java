/*
 * Wraps a single InputCompany passed to the constructor. The getter returns the same reference and
 * the setter replaces it.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.InputCompany;

public class EventOnClickInputCompany {
	 private InputCompany inputCompany;

	public EventOnClickInputCompany(InputCompany inputCompany) {
		super();
		this.inputCompany = inputCompany;
	}

	public InputCompany getInputCompany() {
		return inputCompany;
	}

	public void setInputCompany(InputCompany inputCompany) {
		this.inputCompany = inputCompany;
	}
	 
}

package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.Person;

/**
 * The profile of a user asked for by uid (user/getInfoByUids).
 */
public class EventgetInfoByUids {

	private Person person;

	public EventgetInfoByUids(Person person) {
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}
}

/*
 * Holds one AccountMoney reference given to the constructor. The getter returns it as stored and
 * the setter swaps it.
 */
package com.zendania.DaDa.events.http;

import com.zendania.DaDa.bean.AccountMoney;

public class EventGetBalanceTotal {
	private AccountMoney accountMoney;

	public EventGetBalanceTotal(AccountMoney accountMoney) {
		super();
		this.accountMoney = accountMoney;
	}

	public AccountMoney getAccountMoney() {
		return accountMoney;
	}

	public void setAccountMoney(AccountMoney accountMoney) {
		this.accountMoney = accountMoney;
	}
	
	
}

/*
 * Callback interface with one method taking no arguments.
 */
package com.zendania.DaDa.filter;

public interface NameLengthListener {
	void onLengthError();
}

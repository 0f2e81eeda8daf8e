/*
 * Checked exception with no fields or constructors of its own.
 */
package com.zendania.DaDa.exception;

public class LogoutException extends Exception {

	private static final long serialVersionUID = 1L;

}

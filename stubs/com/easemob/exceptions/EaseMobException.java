// Stand-in for Easemob's EaseMobException (chat SDK): the checked error of chat calls.
package com.easemob.exceptions;

/** A chat call failed, or a message attribute is missing. */
public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}

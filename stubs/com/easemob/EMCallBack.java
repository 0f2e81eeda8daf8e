// Stand-in for Easemob's EMCallBack (chat SDK): the callback of login and sendMessage.
package com.easemob;

/** Told how an asynchronous chat call ended. */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}

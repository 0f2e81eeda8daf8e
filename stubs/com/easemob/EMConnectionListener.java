// Stand-in for Easemob's EMConnectionListener (chat SDK): told when the chat connection goes up or down.
package com.easemob;

/** Told of the chat connection's state. */
public interface EMConnectionListener {

	void onConnected();

	void onDisconnected(int error);
}

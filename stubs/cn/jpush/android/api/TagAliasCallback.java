/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback: the app's callback for setting the
 * push alias and tags (code 0 = set). See JPushInterface.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}

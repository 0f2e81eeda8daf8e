/*
 * Stand-in for Umeng share's com.umeng.socialize.weixin.media.WeiXinShareContent: the content of
 * a share to a WeChat friend.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

public class WeiXinShareContent extends ShareContent {
}

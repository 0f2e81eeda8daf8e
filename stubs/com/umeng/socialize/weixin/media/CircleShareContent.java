/*
 * Stand-in for Umeng share's com.umeng.socialize.weixin.media.CircleShareContent: the content of
 * a share to the WeChat moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

public class CircleShareContent extends ShareContent {
}

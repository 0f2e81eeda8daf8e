/*
 * Stand-in for Umeng share's com.umeng.socialize.bean.SocializeEntity: the share record handed
 * to the post listener; the app only receives it (the stand-in passes null).
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}

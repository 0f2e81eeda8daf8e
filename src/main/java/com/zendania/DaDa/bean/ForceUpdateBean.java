package com.zendania.DaDa.bean;

/**
 * The answer of user/forceUpdate. The app reads none of its fields: the event that carries it
 * has no receiver.
 */
public class ForceUpdateBean {
}

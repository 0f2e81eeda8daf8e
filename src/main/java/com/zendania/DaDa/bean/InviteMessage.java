package com.zendania.DaDa.bean;

/**
 * A chat invitation. The main board only names it as the parameter of its new-invitation
 * notifier; no field is read.
 */
public class InviteMessage {
}

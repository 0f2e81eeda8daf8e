// Stand-in for Easemob's EMContact (chat SDK): the base type of a chat partner; the app uses it as a type only.
package com.easemob.chat;

/** Someone or something that a conversation is held with. */
public class EMContact {
}

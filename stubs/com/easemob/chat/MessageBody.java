// Stand-in for Easemob's MessageBody (chat SDK): the content of a message.
package com.easemob.chat;

/** The content of an EMMessage. */
public abstract class MessageBody {
}

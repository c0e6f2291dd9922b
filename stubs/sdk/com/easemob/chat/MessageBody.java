// Stand-in for the Easemob chat SDK: the body of a chat message.
package com.easemob.chat;

public abstract class MessageBody {
}

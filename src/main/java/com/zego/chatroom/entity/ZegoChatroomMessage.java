/*
 * Wraps a message from either send mode of the live-room SDK in one type, so that callers see a
 * single sender, type, content and id. The two factories copy the same fields and differ only in
 * how the id is read and in the mode they record.
 */
package com.zego.chatroom.entity;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;

/** A room message: sender, type, content, id and how it was sent (0 room message, 1 big-room message). */
public class ZegoChatroomMessage {
    /**
     * Built from the sender's id and name only.
     */
    public ZegoChatroomUser mFromUser;
    public int mType;
    public String mContent;
    public String mMessageID;
    public int mSendMode;

    /**
     * A room message's id is joined with "" to make it a string, whatever type it has in the SDK.
     * mSendMode 0 marks this source.
     */
    public static ZegoChatroomMessage initWithZegoRoomMessage(ZegoRoomMessage message) {
        ZegoChatroomMessage result = new ZegoChatroomMessage();
        result.mFromUser = new ZegoChatroomUser(message.userID, message.userName);
        result.mType = message.messageType;
        result.mContent = message.content;
        result.mMessageID = "" + message.messageID;
        result.mSendMode = 0;
        return result;
    }

    /**
     * The big-room id is copied as it is, and mSendMode 1 marks this source.
     */
    public static ZegoChatroomMessage initWithZegoBigRoomMessage(ZegoBigRoomMessage message) {
        ZegoChatroomMessage result = new ZegoChatroomMessage();
        result.mFromUser = new ZegoChatroomUser(message.userID, message.userName);
        result.mType = message.messageType;
        result.mContent = message.content;
        result.mMessageID = message.messageID;
        result.mSendMode = 1;
        return result;
    }

    @Override
    public String toString() {
        return "ZegoChatroomMessage{from=" + mFromUser + ", type=" + mType + ", content='" + mContent
                + "', id=" + mMessageID + ", sendMode=" + mSendMode + "}";
    }
}

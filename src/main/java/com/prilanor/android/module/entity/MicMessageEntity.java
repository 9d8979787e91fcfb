/*
 * Carries one chat message: the sender's avatar, id and name, the message text, a message type and
 * a user type. Each is an independent mutable field with no derived values. The two typed fields
 * come from other packages and start null, so readers must handle a missing type.
 */
package com.prilanor.android.module.entity;

import com.prilanor.android.common.mic.entity.MicUserType;
import com.prilanor.android.module.adapter.im.MicChatMessageType;

public class MicMessageEntity implements BaseEntity {
    private String fromUserAvatar;
    private String fromUserId;
    private String fromUserName;
    /**
     * Null on a new instance until setMessageType stores one; nothing here supplies a default
     * type.
     */
    private MicChatMessageType messageType;
    private String text;
    /**
     * Likewise null until setUserType runs, and set independently of messageType, so either can be
     * present without the other.
     */
    private MicUserType userType;

    public String getFromUserAvatar() {
        return this.fromUserAvatar;
    }

    public String getFromUserId() {
        return this.fromUserId;
    }

    public String getFromUserName() {
        return this.fromUserName;
    }

    public MicChatMessageType getMessageType() {
        return this.messageType;
    }

    public String getText() {
        return this.text;
    }

    public MicUserType getUserType() {
        return this.userType;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setMessageType(MicChatMessageType messageType) {
        this.messageType = messageType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserType(MicUserType userType) {
        this.userType = userType;
    }
}

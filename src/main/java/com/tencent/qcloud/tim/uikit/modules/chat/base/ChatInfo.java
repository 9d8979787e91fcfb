package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.selvinor.SelneLio.model.MC2CDetail;
import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * What opens a chat: the peer (user or group) id, the name shown, and for a private chat its detail from the
 * app's server.
 */
public class ChatInfo implements Serializable {
    private String id = "";
    private String chatName = "";
    private TIMConversationType type = TIMConversationType.C2C;
    private boolean topChat;
    private MC2CDetail c2cDetail = new MC2CDetail();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public boolean isTopChat() {
        return topChat;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }

    public MC2CDetail getC2cDetail() {
        return c2cDetail;
    }

    public void setC2cDetail(MC2CDetail c2cDetail) {
        this.c2cDetail = c2cDetail;
    }
}

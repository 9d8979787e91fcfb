/*
 * Abstract IM message model that IMTextMessage and IMSysMessage extend, using the self-type T so
 * that handle() and parse() return the subclass. The static factories build outgoing text, join
 * and exit messages from an IMAuthInfo. parseSlip routes an incoming TIMMessage, by the type of
 * its elements, to a subclass parser and then to that subclass's duplicate filter. toString and
 * toData serialize the message to JSON through a property filter.
 */
package com.prilanor.android.im;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class IMMessage<T extends IMMessage> implements Serializable {
    public static final String TYPE_SYSTEM_C2C = "c2c";
    public static final String TYPE_NOTICE_INFO = "notice";
    public static final String TYPE_NOTICE_DISMISS = "dismiss";
    public static final String TYPE_CUSTOM_TEXT = "text";
    public static final String TYPE_CUSTOM_EXIT = "exit";
    public static final String TYPE_CUSTOM_JOIN = "join";

    /**
     * Only these four properties reach toString and toData, so msgUser, opUser, groupId, data,
     * handleAt, version and alert are left out of that output.
     */
    private static final SimplePropertyPreFilter JSON_FILTER = new SimplePropertyPreFilter(
            "id",
            "sendAt",
            "eventType",
            "text"
    );
    //--------------↓IM协议部分需要序列化的公共字段↓---------------
    public MsgUser msgUser;
    public MsgUser opUser;
    /**
     * Each new instance, including one built by JSON parsing, starts with a fresh random UUID; the
     * parsers overwrite it with the SDK message ID where they set one.
     */
    public String id = UUID.randomUUID().toString();
    public long sendAt = System.currentTimeMillis();
    public long handleAt = System.currentTimeMillis();
    public String groupId = "";
    public String eventType = TYPE_CUSTOM_TEXT;
    public String text = "";
    public String data = "{}";
    public String version = "";
    public String alert = "";
    //--------------↑IM协议部分需要序列化的公共字段↑---------------

    public static IMTextMessage createExit(IMAuthInfo userInfo, String jsonData) {
        // The exit message leaves text empty and carries the caller's JSON in data; the sender is
        // copied from userInfo, including its gender.
        IMTextMessage message = new IMTextMessage();
        message.eventType = TYPE_CUSTOM_EXIT;
        message.data = jsonData;
        message.msgUser = new MsgUser(userInfo.userID, userInfo.username, userInfo.gender, userInfo.avatar);
        return message;
    }

    public static IMTextMessage createJoin(IMAuthInfo userInfo, String jsonData) {
        IMTextMessage message = new IMTextMessage();
        message.eventType = TYPE_CUSTOM_JOIN;
        message.data = jsonData;
        message.msgUser = new MsgUser(userInfo.userID, userInfo.username, userInfo.gender, userInfo.avatar);
        return message;
    }

    /**
     * The only factory that sets text; data keeps its default "{}".
     */
    public static IMTextMessage createText(IMAuthInfo userInfo, String text) {
        IMTextMessage message = new IMTextMessage();
        message.text = text;
        message.eventType = TYPE_CUSTOM_TEXT;
        message.msgUser = new MsgUser(userInfo.userID, userInfo.username, userInfo.gender, userInfo.avatar);
        return message;
    }

    /**
     * Scans the elements in order, and the first element that is GroupSystem, Custom or Text
     * decides the parser; it returns null when no element matches, when parsing throws, or when
     * obtain rejects the message as a duplicate.
     */
    public static IMMessage parseSlip(TIMMessage msg) {
        try {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (TIMElemType.GroupSystem == elem.getType()) {
                    return IMSysMessage.obtain(IMSysMessage.SYS_PARSER.parse(msg));
                } else if (TIMElemType.Custom == elem.getType() || TIMElemType.Text == elem.getType()) {
                    return IMTextMessage.obtain(IMTextMessage.TEXT_PARSER.parse(msg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Identity is checked first, then only the id is compared, so a message and a copy with the
     * same id are equal even when their other fields differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMMessage) {
            return ((IMMessage) obj).id.equals(this.id);
        }
        return false;
    }

    /**
     * Unlike toString, this is a readable dump that includes groupId, handleAt and data.
     */
    public String getString() {
        final StringBuilder sb = new StringBuilder("IMMessage{");
        sb.append("groupId='").append(groupId).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", sendAt=").append(sendAt);
        sb.append(", handleAt=").append(handleAt);
        sb.append(", eventType='").append(eventType).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append(", data='").append(data).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public abstract T parse(@NonNull TIMMessage msg);

    /**
     * 记录处理时间
     *
     * @return 当前消息
     */
    public T handle() {
        // Only handleAt changes; the unchecked cast is valid because each subclass binds T to
        // itself.
        handleAt = System.currentTimeMillis();
        return (T) this;
    }

    /**
     * Only "notice" and "c2c" count; "dismiss", "join" and "exit" are not treated as system
     * messages here.
     */
    public boolean isFromSystem() {
        return TYPE_NOTICE_INFO.equals(eventType) || TYPE_SYSTEM_C2C.equals(eventType);
    }

    /**
     * Encodes the filtered JSON from toString as UTF-8 bytes.
     */
    public byte[] toData() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this, JSON_FILTER);
    }
}

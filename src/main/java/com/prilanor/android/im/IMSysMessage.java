/*
 * Turns Tencent IM group system elements and group tips into IMSysMessage objects and filters out
 * repeats using a static map keyed by message id. SYS_PARSER is a shared instance used only to
 * call parse. obtain keeps the map filled until clearHistory empties it.
 */
package com.prilanor.android.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IMSysMessage extends IMMessage<IMSysMessage> implements Serializable {
    /**
     * Mutable public static instance; parse reads no instance state, so any instance could serve
     * here.
     */
    public static IMSysMessage SYS_PARSER = new IMSysMessage();
    /**
     * Shared across all callers with no synchronization; entries stay until clearHistory runs.
     */
    private static Map<String, IMSysMessage> HISTORY = new HashMap<>();

    public static void clearHistory() {
        HISTORY.clear();
    }

    /**
     * put returns the previous value for the id, so a repeated id yields null; the new message
     * still replaces the stored one.
     */
    public static IMSysMessage obtain(@Nullable IMSysMessage msg) {
        if (null == msg || null != HISTORY.put(msg.id, msg)) {
            return null;
        }
        return msg;
    }

    public static IMSysMessage parseGroupTips(TIMGroupTipsElem groupTips) {
        TIMGroupTipsType tipsType = groupTips.getTipsType();
        IMSysMessage message = new IMSysMessage();
        message.groupId = groupTips.getGroupId();

        TIMUserProfile userInfo = groupTips.getOpUserInfo();
        // Remaps the SDK gender: 1 becomes 0, 2 becomes 1, anything else becomes 2.
        message.opUser = new MsgUser(userInfo.getIdentifier(), userInfo.getNickName(), 1 == userInfo.getGender() ? 0 : 2 == userInfo.getGender() ? 1 : 2, userInfo.getFaceUrl());
        // The cases rely on the enum's declaration order, so ordinal 1 gives join, 2 gives exit,
        // and every other type returns null.
        switch (tipsType.ordinal()) {
            case 1:
                message.eventType = TYPE_CUSTOM_JOIN;
                break;
            case 2:
                message.eventType = TYPE_CUSTOM_EXIT;
                break;
            default:
                return null;
        }
        return message;
    }

    @Override
    public IMSysMessage parse(@NonNull TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (TIMElemType.GroupSystem == elem.getType()) {
                TIMGroupSystemElem sysElem = (TIMGroupSystemElem) elem;
                TIMGroupSystemElemType sysType = sysElem.getSubtype();
                IMSysMessage message = new IMSysMessage();
                message.groupId = sysElem.getGroupId();
                message.id = msg.getMsgId();
                message.sendAt = msg.timestamp();

                TIMUserProfile userInfo = sysElem.getOpUserInfo();
                message.opUser = new MsgUser(userInfo.getIdentifier(), userInfo.getNickName(), 1 == userInfo.getGender() ? 0 : 2 == userInfo.getGender() ? 1 : 2, userInfo.getFaceUrl());

                // Ordinals 5 and 8 return right away; ordinals 2 and 15 go on to parse the user
                // data below; any other subtype moves on to the next element.
                switch (sysType.ordinal()) {
                    case 2:
                        message.eventType = TYPE_CUSTOM_JOIN;
                        break;
                    case 5:
                        message.eventType = TYPE_NOTICE_DISMISS;
                        return message;
                    case 8:
                        message.eventType = TYPE_CUSTOM_EXIT;
                        return message;
                    case 15:
                        break;
                    default:
                        continue;
                }
                // 附带的用户数据解析为通知消息
                byte[] buffer = sysElem.getUserData();
                // When the user data is missing or fails to parse, the join message built above is
                // dropped and the loop goes on, so the method may end by returning null.
                if (buffer != null && buffer.length != 0) {
                    try {
                        // The result is a separate object built from the JSON, so opUser and
                        // sendAt come from the payload rather than from the SDK values set above;
                        // the byte array is decoded with the platform default charset.
                        IMSysMessage result = JSON.parseObject(new String(buffer), IMSysMessage.class);
                        result.id = msg.getMsgId();
                        result.groupId = sysElem.getGroupId();
                        result.eventType = TYPE_NOTICE_INFO;
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}

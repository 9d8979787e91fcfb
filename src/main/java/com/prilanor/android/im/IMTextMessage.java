/*
 * Builds IMTextMessage objects from Tencent IM messages that hold custom and text elements, and
 * drops a message whose id matches the one just before it.
 */
package com.prilanor.android.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import app.log2.Logger;

public class IMTextMessage extends IMMessage<IMTextMessage> {
    public static IMTextMessage TEXT_PARSER = new IMTextMessage();
    private static final Logger LOGCAT = new Logger(IMTextMessage.class.getSimpleName());

    /**
     * Holds only the most recent accepted message, so only back-to-back repeats are caught.
     */
    private static IMTextMessage LAST;

    /**
     * message must not be null, since equals is called on it; a repeated id returns null.
     */
    public static IMTextMessage obtain(IMTextMessage message) {
        if (message.equals(LAST)) {
            return null;
        } else {
            LAST = message;
        }
        return message;
    }

    @Override
    public IMTextMessage parse(@NonNull TIMMessage msg) {
        TIMTextElem textElem = null;
        TIMCustomElem customElem = null;
        // When several elements share a type, the last one of that type is kept.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (TIMElemType.Custom == elem.getType()) {
                customElem = (TIMCustomElem) elem;
            } else if (TIMElemType.Text == elem.getType()) {
                textElem = (TIMTextElem) elem;
            }
        }

        IMTextMessage result = null;
        if (customElem != null) {
            byte[] datas = customElem.getData();
            if (datas != null && datas.length != 0) {
                try {
                    result = JSON.parseObject(new String(datas), IMTextMessage.class);
                } catch (Exception e) {
                    LOGCAT.exception(e);
                }
            }
        }

        if (result == null) {
            result = new IMTextMessage();
        }

        // The field initializer already assigns a UUID, so the SDK id is used only when the parsed
        // JSON left id null or empty.
        if (TextUtils.isEmpty(result.id)) {
            result.id = msg.getMsgId();
        }

        // Always overwritten with the conversation peer, whatever the JSON held.
        result.groupId = msg.getConversation().getPeer();
        if (textElem != null) {
            // A text element's content replaces any text taken from the custom data.
            result.text = textElem.getText();
        }
        return result;
    }
}

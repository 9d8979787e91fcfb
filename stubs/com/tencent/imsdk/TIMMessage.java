/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a message of elements. Sent and received through
 * stubs/server (see TIMServerLink). */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class TIMMessage {
    final List<TIMElem> elems = new ArrayList<>();
    String msgId = UUID.randomUUID().toString();
    long seq;
    long rand = new Random().nextInt(Integer.MAX_VALUE);
    long time = System.currentTimeMillis() / 1000;
    String sender;
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean peerRead;
    boolean read;
    int customInt;
    String customStr = "";

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return (seq << 32) ^ rand;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long timestamp() {
        return time;
    }

    public String getSender() {
        return sender == null ? TIMManager.getInstance().getLoginUser() : sender;
    }

    public boolean isSelf() {
        String me = TIMManager.getInstance().getLoginUser();
        return sender == null || (me != null && me.equals(sender));
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isPeerReaded() {
        return peerRead;
    }

    public boolean isRead() {
        return read || isSelf();
    }

    public int getCustomInt() {
        return customInt;
    }

    public boolean setCustomInt(int value) {
        customInt = value;
        return true;
    }

    public String getCustomStr() {
        return customStr;
    }

    public boolean setCustomStr(String value) {
        customStr = value;
        return true;
    }

    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        if (conversation != null) conversation.local.remove(this);
        return true;
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        List<String> ids = new ArrayList<>();
        ids.add(getSender());
        TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> value) {
                callback.onSuccess(value.isEmpty() ? null : value.get(0));
            }
        });
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(conversation == null ? "" : conversation.getPeer(), seq, rand, time, isSelf());
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.getSeq() == seq && locator.getRand() == rand;
    }
}

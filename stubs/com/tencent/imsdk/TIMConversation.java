/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a C2C or group conversation. Messages go through
 * stubs/server (TIMServerLink); received ones are kept here as the local history. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    /** Local history, oldest first. */
    final List<TIMMessage> local = new ArrayList<>();
    long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public TIMMessage getLastMsg() {
        synchronized (local) {
            return local.isEmpty() ? null : local.get(local.size() - 1);
        }
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        msg.conversation = this;
        msg.sender = TIMManager.getInstance().getLoginUser();
        msg.status = TIMMessageStatus.Sending;
        if (msg.sender == null) {
            msg.status = TIMMessageStatus.SendFail;
            TIMServerLink.fail(callback, 6014, "not logged in");
            return;
        }
        TIMServerLink.send(this, msg, callback);
    }

    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMServerLink.history(this, count, last, callback);
    }

    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callback) {
        TIMServerLink.deliver(callback, localBefore(count, last));
    }

    /** Newest first, older than last (or the newest when last is null). */
    List<TIMMessage> localBefore(int count, TIMMessage last) {
        List<TIMMessage> out = new ArrayList<>();
        synchronized (local) {
            int end = local.size();
            if (last != null) {
                int i = local.indexOf(last);
                if (i < 0) {
                    for (int j = 0; j < local.size(); j++) {
                        if (local.get(j).msgId.equals(last.msgId)) i = j;
                    }
                }
                end = i < 0 ? 0 : i;
            }
            for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(local.get(i));
        }
        return out;
    }

    public void deleteLocalMessage(TIMCallBack callback) {
        synchronized (local) {
            local.clear();
        }
        unread = 0;
        TIMServerLink.deliver(callback);
    }

    public void revokeMessage(TIMMessage msg, TIMCallBack callback) {
        TIMServerLink.revoke(this, msg, callback);
    }

    public void setReadMessage(TIMMessage msg, TIMCallBack callback) {
        unread = 0;
        synchronized (local) {
            for (TIMMessage m : local) m.read = true;
        }
        if (callback != null) TIMServerLink.deliver(callback);
    }

    void addLocal(TIMMessage msg) {
        synchronized (local) {
            for (TIMMessage m : local) {
                if (m.msgId.equals(msg.msgId)) return;
            }
            int i = local.size();
            while (i > 0 && local.get(i - 1).seq > msg.seq && msg.seq > 0) i--;
            local.add(i, msg);
        }
    }

    TIMMessage findLocal(TIMMessageLocator locator) {
        synchronized (local) {
            for (TIMMessage m : local) {
                if (m.checkEquals(locator)) return m;
            }
        }
        return null;
    }
}

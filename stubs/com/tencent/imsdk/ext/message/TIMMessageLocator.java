/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): identifies a message (e.g. a revoked one). */
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private final String conversationId;
    private final long seq;
    private final long rand;
    private final long timestamp;
    private final boolean self;

    public TIMMessageLocator(String conversationId, long seq, long rand, long timestamp, boolean self) {
        this.conversationId = conversationId;
        this.seq = seq;
        this.rand = rand;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}

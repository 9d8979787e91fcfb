/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x). */
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Invalid(0), Sending(1), SendSucc(2), SendFail(3), HasDeleted(4), HasRevoked(6);

    private final int status;

    TIMMessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

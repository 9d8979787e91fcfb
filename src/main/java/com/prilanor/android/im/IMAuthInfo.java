/*
 * Serializable holder of IM login identity: the user ID, signature, signature expiry, avatar, name
 * and gender.
 */
package com.prilanor.android.im;

import java.io.Serializable;

public final class IMAuthInfo implements Serializable {
    private static final long serialVersionUID = -5525866582394767660L;

    public String userID;
    public String userSig;
    public long sigExpire;
    public String avatar;
    public String username;
    public int gender;


    /**
     * gender is not a parameter, so it stays 0 until it is assigned directly; IMMessage's
     * factories copy it into MsgUser as-is.
     */
    public IMAuthInfo(String userID, String username, String userSig, long sigExpire, String avatar) {
        this.userID = userID;
        this.username = username;
        this.userSig = userSig;
        this.sigExpire = sigExpire;
        this.avatar = avatar;
    }
}

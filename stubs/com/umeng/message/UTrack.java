/* Stand-in for the Umeng push SDK (com.umeng.message): the real SDK needs Umeng servers and native libs; here registration never completes, no message arrives and tags/aliases are kept nowhere. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage message) {
    }
}

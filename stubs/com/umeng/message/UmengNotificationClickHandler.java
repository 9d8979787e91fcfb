/* Stand-in for the Umeng push SDK (com.umeng.message): the real SDK needs Umeng servers and native libs; here registration never completes, no message arrives and tags/aliases are kept nowhere. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }
}

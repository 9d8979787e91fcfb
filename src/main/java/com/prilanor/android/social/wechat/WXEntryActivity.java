/*
 * Handles requests that WeChat sends into the app, overriding the base activity's request
 * handling. A show-message request carries messageExt, which either opens the home screen with
 * that value as an extra or is passed to the configured forward router. Either way the activity
 * finishes.
 */
package com.prilanor.android.social.wechat;

import android.content.Intent;
import android.util.Log;

import com.prilanor.android.app.core.ActivityBase;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import lib.base.kit.third.common.ForwardRouter;
import lib.base.kit.third.common.ThirdConfig;
import app.dialog.ActivityKit;

public class WXEntryActivity extends WechatCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        // Read once up front, since both the valid-request and invalid-request branches depend on
        // whether an app screen is visible.
        final ActivityBase lastActivity = ActivityKit.getVisibleTop();
        if (baseReq.checkArgs()) {
            if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
                    && baseReq instanceof ShowMessageFromWX.Req) { // 点击通告打开APP
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
                WXMediaMessage wxMsg = showReq.message;
                String messageExt = wxMsg.messageExt;
                Log.e("WxEntryActivity", "onReq: messageExt=" + messageExt);
                if (lastActivity == null) { // 不存在Activity，直接打开app
                    // With no visible screen the home activity is started in a new task and
                    // messageExt rides along as "dispatch_url_after_open".
                    Intent intent = new Intent(this, ActivityKit.getHomeClass());
                    intent.putExtra("dispatch_url_after_open", messageExt);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ForwardRouter router = ThirdConfig.forwardRouter;
                    // With no router configured the message is dropped.
                    if (router != null) {
                        router.forwardUri(lastActivity, messageExt);
                    }
                }
            }
        } else if (lastActivity == null) { // 仅激活app
            // Invalid arguments only bring the app forward, and only when nothing is visible; a
            // valid request of any other type does nothing.
            Intent intent = new Intent(this, ActivityKit.getHomeClass());
            startActivity(intent);
        }
        finish();
    }
}

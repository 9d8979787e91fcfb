/*
 * Receives requests from WeChat and, for show-message requests, treats the message's ext field as
 * a URL to open in the app. If no activity is visible, the URL goes to a freshly started splash
 * screen as the dispatch_url_after_open extra; otherwise CommonAPI forwards it from the visible
 * activity.
 */
package com.selvinor.SelneLio.wxapi;

import android.content.Intent;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.social.wechat.WechatCallbackActivity;
import com.selvinor.SelneLio.splash.SplashActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WXEntryActivity extends WechatCallbackActivity {

    @AutoWired public transient CommonAPI commonApi = Componentization.get(CommonAPI.class);

    @Override
    public void onReq(BaseReq baseReq) {
        if (!baseReq.checkArgs()) {
            return;   // 异常bean
        }

        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req) {
            ActivityBase activity = Navigation.getVisibleActivity();
            String url = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
            if(activity == null) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("dispatch_url_after_open", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                commonApi.forwardUri(activity, url);
            }
            // finish runs only for show-message requests, and other valid request types are not
            // finished here.
            finish();
        }
    }
}

/*
 * Opens the WeChat app when AppIntents reports it as installed, and otherwise shows the
 * wx_avilible string resource as a toast; neither path reports anything back to the page.
 */
package app.webview.bridge2;

import android.content.Context;

import app.handler.AppIntents;
import app.webview.bridge.WebBridge;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.system.Platform;

public final class WechatInstallTask implements Runnable {
    public final JsBridgeBase delegate;

    public WechatInstallTask(JsBridgeBase delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        WebBridge webBridge=this.delegate;
        Context context=webBridge.appContext;
        Platform platform=Platform.Wechat;
        if (AppIntents.isInstalled(context,platform)) {
            AppIntents.launchClient(webBridge.appContext, platform);
        } else {
            webBridge.showToastResource(R.string.wx_avilible);
        }
    }
}

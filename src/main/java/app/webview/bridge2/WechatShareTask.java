/*
 * When WeChat is installed, copies content to the clipboard, posts a toast with the given text to
 * the UI thread and launches WeChat only when the scene flag is "1". When WeChat is missing, it
 * shows the wx_avilible toast and copies nothing.
 */
package app.webview.bridge2;

import android.content.Context;

import app.handler.AppIntents;
import app.handler.KeyboardUtils;
import app.webview.bridge.ShowToastRunnable;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.system.Platform;

public final class WechatShareTask implements Runnable {
    public final JsBridgeBase delegate;

    public final String content;
    public final String title;
    public final String scene;

    /**
     * The json, title and subtitle arguments become the copied content, the toast text and the
     * scene flag, in that order.
     */
    public WechatShareTask(JsBridgeBase delegate, String json, String title, String subtitle) {
        this.delegate = delegate;
        this.content = json;
        this.title = title;
        this.scene = subtitle;
    }

    @Override
    public final void run() {
        JsBridgeBase jsBridgeBase=this.delegate;
        String content=this.content;
        String toastText=this.title;
        String sceneFlag=this.scene;
        Context context=jsBridgeBase.appContext;
        Platform platform=Platform.Wechat;
        if (AppIntents.isInstalled(context, platform)) {
            KeyboardUtils.copyToClipboard(jsBridgeBase.appContext, content);
            jsBridgeBase.postToUi(new ShowToastRunnable(jsBridgeBase, toastText));
            // Any scene value other than "1", including null, leaves the user in the app with the
            // text copied.
            if ("1".equals(sceneFlag)) {
                AppIntents.launchClient(jsBridgeBase.appContext, platform);
            }
        } else {
            jsBridgeBase.showToastResource(R.string.wx_avilible);
        }
    }
}

/*
 * Receives the result of a WeChat binding flow and, only when the bridge path is the one
 * points-withdraw bind path, reports it to the page as bindWechatCallback with 1 for bound and 0
 * otherwise.
 */
package app.webview.bridge2;

import com.prilanor.android.data.ValueCallback;

import app.webview.bridge.WebBridge;

import java.io.Serializable;

public final class BindWechatCallback implements ValueCallback, Serializable {
    public final CommonWebBridge host;

    public final String path;

    public BindWechatCallback(CommonWebBridge host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final void onComplete(Object o) {
        Serializable result=(Serializable) o;
        WebBridge webBridge=this.host;
        String path=this.path;
        if (path.equals("selnelio://selnelio.cc/me/accounts/bind/wechat?scene=points_withdraw")) {
            boolean bound = false;
            // Anything but a Boolean true counts as not bound, so a null or non-Boolean result
            // sends 0.
            if ((result instanceof Boolean) && ((Boolean) result).booleanValue()) {
                bound = true;
            }
            webBridge.invokeJs(new WebBridge.JsCall("bindWechatCallback", bound ? 1 : 0));
        }
    }
}

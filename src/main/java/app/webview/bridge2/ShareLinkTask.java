/*
 * Runs the bridge's share-link proxy for one URL inside a JoinPoint entry keyed by a fixed
 * signature string. The owner and URL are stored under that key before the call, and the stored
 * join point is passed to shareLinkToWxProxy. The entry is removed afterwards. Put, get and remove
 * must stay in this order and use the identical key.
 */
package app.webview.bridge2;

import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class ShareLinkTask implements Runnable {
    public final String url;

    public final CommonWebBridge owner;

    @Override
    public final void run() {
        CommonWebBridge owner = this.owner;
        String url = this.url;
        JoinPoint.put("com/prilanor/android/module/webview/iml/JsInterface-lambda$invokeShareLinkToWx$17(Ljava/lang/String;)V",
                owner, new Object[]{url});
        CommonWebBridge.shareLinkToWxProxy(owner, url,
                JoinPoint.get("com/prilanor/android/module/webview/iml/JsInterface-lambda$invokeShareLinkToWx$17(Ljava/lang/String;)V"));
        JoinPoint.remove("com/prilanor/android/module/webview/iml/JsInterface-lambda$invokeShareLinkToWx$17(Ljava/lang/String;)V");
    }

    public ShareLinkTask(final CommonWebBridge owner, final String url) {
        super();
        this.owner = owner;
        this.url = url;
    }
}

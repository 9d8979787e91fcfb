/*
 * Updates the web page's title bar from a JSON payload: it sets the right-hand menu option, picks
 * a title and then installs a TitleBarListener for the bridge. A title equal to the vip_huiyuan
 * string is replaced by a resource that depends on login and VIP state, and any other non-null
 * title is shown as given.
 */
package app.webview.bridge2;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.entity.WatchWebViewEntity;

public final class TitleUpdateTask implements Runnable {
    public final CommonWebBridge delegate;

    public final String json;

    public TitleUpdateTask(CommonWebBridge delegate, String json) {
        this.delegate = delegate;
        this.json = json;
    }

    @Override
    public final void run() {
        CommonWebBridge webBridge=this.delegate;
        String json=this.json;
        // No null check follows, so the payload must parse. The title may be omitted, in which
        // case only the menu is applied.
        WatchWebViewEntity watchWebViewEntity = (WatchWebViewEntity) JSON.parseObject(json, WatchWebViewEntity.class);
        webBridge.componentRef.get().titleBar.setRightOption(null, watchWebViewEntity.menuName);
        // For that VIP title, a logged-out user sees vip_apply, a logged-in non-VIP sees openvip
        // and a VIP keeps vip_huiyuan.
        if (webBridge.componentRef.get().getResources().getString(R.string.vip_huiyuan).equals(watchWebViewEntity.title)) {
            if (!webBridge.accountApi2.isLogin()) {
                webBridge.componentRef.get().titleBar.setTitle(R.string.vip_apply);
            } else {
                webBridge.componentRef.get().titleBar.setTitle(!webBridge.accountApi2.isVip() ? R.string.openvip : R.string.vip_huiyuan);
            }
        } else if (watchWebViewEntity.title != null) {
            webBridge.componentRef.get().titleBar.setTitle(watchWebViewEntity.title);
        }
        webBridge.componentRef.get().titleBar.setCallback(new TitleBarListener(webBridge));
    }
}

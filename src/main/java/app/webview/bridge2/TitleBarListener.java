/*
 * Title-bar callback for the bridge: the back button posts GoBackRunnable to the UI thread, and
 * the right option button calls the page's menuClick function through invokeJs.
 */
package app.webview.bridge2;

import com.prilanor.android.module.widget.CommonTitleBar;

import app.webview.bridge.WebBridge;

public class TitleBarListener extends CommonTitleBar.Callback2 {

    public final CommonWebBridge host;

    public TitleBarListener(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public boolean onLeftBackClick() {
        host.postToUi(new GoBackRunnable(host));
        // Returns true straight away, before the posted back navigation runs.
        return true;
    }

    @Override
    public void onRightOptionClick() {
        host.invokeJs(new WebBridge.JsCall("menuClick"));
    }
}

/*
 * Share listener that shows a "分享失败" toast on the host's component when sharing fails; every other
 * callback keeps SocialListenerAdapter's behaviour.
 */
package app.webview.bridge2;

import h.d.a.social.SocialException;
import h.d.a.social.SocialListenerAdapter;

public class ShareFailListener extends SocialListenerAdapter {
    public final CommonWebBridge host;

    public ShareFailListener(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public void onError(SocialException error) {
        host.getComponent().showToast("分享失败");
    }
}

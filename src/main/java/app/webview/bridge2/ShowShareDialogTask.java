/*
 * Opens a DialogWebShare over the hosting CommonWebViewFragment with a link share entity and
 * attaches the given share listener. Title, text, URL and image come from ShareOpts when it is
 * non-null. Otherwise the fragment's title serves as both title and text, its url as the link, and
 * the configured app icon URL as the image. The component reference must hold a
 * CommonWebViewFragment, or the cast fails.
 */
package app.webview.bridge2;

import com.prilanor.android.module.webview.entity.ShareOpts;
import com.prilanor.android.module.webview.ui.CommonWebViewFragment;
import com.prilanor.android.module.webview.widget.DialogWebShare;
import com.prilanor.android.social.ShareEntity;
import com.selvinor.SelneLio.common.social.SocialKits;

import app.webview.bridge.WebBridge;

public final class ShowShareDialogTask implements Runnable {
    public final CommonWebBridge host;

    public final ShareOpts options;

    public final SocialKits.ShareListener callback;

    public ShowShareDialogTask(CommonWebBridge host, ShareOpts options, SocialKits.ShareListener callback) {
        this.host = host;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void run() {
        WebBridge webBridge=this.host;
        ShareOpts shareOptions=this.options;
        SocialKits.ShareListener callback=this.callback;
        CommonWebViewFragment fragment = (CommonWebViewFragment) webBridge.componentRef.get();
        DialogWebShare dialog=new DialogWebShare(fragment);
        boolean hasShareOpt = shareOptions != null;
        dialog.setShareEntity(
                ShareEntity.createLink(hasShareOpt ? shareOptions.shareTitle : fragment.title,
                        hasShareOpt ? shareOptions.shareText : fragment.title,
                        hasShareOpt ? shareOptions.shareUrl : fragment.url,
                        hasShareOpt ? shareOptions.shareImageUrl : fragment.configApi.getConfig().app_icon_url));
        // The listener is set before show, so it is in place for any share made from the dialog.
        dialog.shareCallback = callback;
        dialog.show();
    }
}

/*
 * Function1 callback that receives a local image path, hides the loading indicator and shares the
 * image to WeChat through ShareManager, with ShareFailListener handling failures. A null or empty
 * path skips sharing and shows a share-failed toast. It always returns Unit.INSTANCE, since
 * Function1 must return a value.
 */
package app.webview.bridge2;

import android.text.TextUtils;

import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.social.share.ShareManager;
import com.prilanor.android.system.Platform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareImageCallback implements Function1<String, Unit> {
    public final CommonWebBridge host;

    public ShareImageCallback(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public final Unit invoke(String str) {
        CommonWebBridge bridge = this.host;
        String imagePath = str;
        bridge.getComponent().hideLoading();
        if (TextUtils.isEmpty(imagePath)) {
            bridge.getComponent().showToast("分享失败");
        } else {
            ShareEntity createImage = ShareEntity.createImage(imagePath);
            ShareManager.share(Platform.Wechat, bridge.getComponent().getTheActivity(), createImage, new ShareFailListener(bridge));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Serves the web bridge's native side. It owns the region and date pickers, the image picker used
 * for photos and cropping, and a payment flow, and it registers itself on the hosting activity.
 * onActivityResult routes results by request code: 1 passes on the captured photo file, 2 the URI
 * from the returned intent, and 3 the cropped output, which goes to a separate crop callback.
 * Results for the page are built as small JSON objects by buildJson and invoked as named
 * JavaScript functions on the bridge.
 */
package app.webview.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.dialog.ComponentCallback2;
import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.media.capture.ImagePicker;
import app.pay.checkout.PayResultNotifier;
import app.pay.checkout.PaymentFlow;
import app.player.task.ThreadPools;
import h.d.a.social.SocialException;
import app.util.AppUtils;
import app.util.strings.MessageFormatter;
import app.webview.bridge.WebBridge;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.module.webview.ui.CommonWebViewFragment;
import com.prilanor.android.module.webview.widget.DialogDatePicker;
import com.prilanor.android.module.webview.widget.DialogRegionPicker;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;
import com.selvinor.SelneLio.model.MOrder;
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import permission.aspect.PermissionAspect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsDelegate extends ComponentCallback2 implements SocialKits.ShareListener, PaymentFlow.PayFlowListener {

    public final CommonWebViewFragment fragment;
    /**
     * The bridge that created this delegate, held as OrderCallback; order results go to it, and
     * the send methods cast it back to CommonWebBridge.
     */
    public final OrderCallback host;
    /**
     * A PaymentFlow built with this delegate as its pay-flow listener.
     */
    public final PaymentFlow shareHelper;
    public final DialogRegionPicker regionPicker;
    public final DialogDatePicker datePicker;
    /**
     * Starts as the AlbumService singleton; transient keeps it out of Java serialization.
     */
    @AutoWired
    public transient AlbumAPI albumApi = AlbumService.INSTANCE;

    /**
     * Last request code stored by CameraOpenRunnable; onActivityResult switches on the code it is
     * given, not on this field.
     */
    public int requestCode;
    /**
     * Maps a button name to a drawable; the static block fills it once with the single calendar
     * entry.
     */
    public static final Map<String, Integer> CALENDAR_ICON_MAP = new HashMap<>();
    public ImagePicker cropHelper;
    /**
     * Receives crop results for request code 3; cropImage sets it only after the crop starts
     * without throwing.
     */
    public UriCallback pendingCallback;
    /**
     * Receives photo and pick results for request codes 1 and 2; CameraOpenRunnable replaces it on
     * each request, and results for those codes are dropped while it is null.
     */
    public ResultCallback callback;

    // 按钮名对应的图标
    static {
        CALENDAR_ICON_MAP.put("calendar", R.drawable.selector_date_pick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request codes other than 1, 2 and 3 match no case and are ignored.
        switch(requestCode) {
            case 1:
                if (this.callback == null) {
                    return;
                }

                // The photo result depends only on whether the picker's output file exists, not on
                // resultCode or data, so a cancelled capture reports null only if no file was
                // written.
                if (this.cropHelper.getOutputFile().exists()) {
                    ResultCallback resultCallback = this.callback;
                    resultCallback.onResult(Uri.fromFile(this.cropHelper.getOutputFile()));
                }
                else {
                    this.callback.onResult(null);
                }

                return;
            case 2:
                if (this.callback == null) {
                    return;
                }

                if (data != null) {
                    this.callback.onResult(data.getData());
                }
                else {
                    this.callback.onResult(null);
                }
                break;
            case 3:
                if (this.pendingCallback == null) {
                    return;
                }

                // Any non-null intent counts as a finished crop, and the URI passed on is the
                // picker's output file, not the intent's data.
                if (data != null) {
                    UriCallback uriCallback = this.pendingCallback;
                    Uri outputUri = Uri.fromFile(this.cropHelper.getOutputFile());
                    uriCallback.onCropped(outputUri);
                }
                else {
                    this.pendingCallback.onCropped(null);
                }
        }
    }

    public void cropImage(@NonNull Uri uri, UriCallback callback) {
        try {
            // Starts the crop with request code 3, so its result comes back through the third case
            // of onActivityResult.
            this.cropHelper.cropImageWithSize(uri, 3, 9998, 9999);
            // Stored only after the crop starts; if cropImageWithSize throws, the earlier callback
            // stays and a cannot-load toast is shown instead.
            this.pendingCallback = callback;
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.showToast(this.fragment.getAppString(R.string.cantloadthepic));
        }

    }

    /**
     * Builds a flat JSON object by hand, with keys in the map's iteration order. Values that
     * DataKits.isNumType accepts are written bare, and all others are quoted through their string
     * form as appended. For example, code 1 and base64 "abc" give {"code": 1, "base64": "abc"} if
     * the Integer counts as numeric.
     */
    public String buildJson(KeyValuePair<String, Object>... pairs) {
        Map map = KeyValuePair.convert2Map(pairs);
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        int size = map.size();

        int index = 0;
        for (String key : (Set<String>) map.keySet()) {
            MessageFormatter.appendFourStrings(builder, "\"", key, "\"", ": ");
            Object value = map.get(key);

            if (DataKits.isNumType(value)) {
                builder.append(value);
            }
            else {
                builder.append("\"").append(value).append("\"");
            }

            // A comma goes after every entry except the last, tracked by comparing index with the
            // map size.
            if (index < size - 1) {
                builder.append(", ");
            }

            ++index;
        }

        builder.append("}");
        return builder.toString();
    }

    /**
     * Sends the QR result to the page's getQrcodeCallback: code is 1 when base64 is non-empty and
     * 0 when it is null or empty. Loading is hidden even when there is no host.
     */
    public void sendQrcodeResult(String base64) {
        if (this.host != null) {
            KeyValuePair<String, Object>[] pairs = new KeyValuePair[2];
            pairs[0] = new KeyValuePair<>("code", !TextUtils.isEmpty(base64) ?  1: 0);
            pairs[1] = new KeyValuePair<>("base64", base64);

            String json = this.buildJson(pairs);
            ((CommonWebBridge)this.host).invokeJs(new WebBridge.JsCall("getQrcodeCallback", json));
        }

        this.fragment.hideLoading();
    }

    public void uploadImage(final Uri uri) {
        String path = AppUtils.getFilePathFromUri(fragment.getAppContext(), uri);
        // Returns without showing loading when the URI resolves to no existing local path.
        if (!FileUtils.pathExists(path))return;

        fragment.showLoading(null);

        // The data URI is built on the calling thread before the upload task is queued on the pool
        // with the path.
        final String dataUri = BitmapUtils.buildDataUri(path);
        ThreadPools.execute2(new ImageUploadTask(this, path, dataUri));
    }

    /**
     * Uses the same payload as sendQrcodeResult but invokes screenShotCallback.
     */
    public void sendScreenShotResult(String base64) {
        if (this.host != null) {
            KeyValuePair<String, Object>[] pairs = new KeyValuePair[2];
            pairs[0] = new KeyValuePair<>("code", !TextUtils.isEmpty(base64) ? 1 : 0);
            pairs[1] = new KeyValuePair<>("base64", base64);

            String json = this.buildJson(pairs);
            ((CommonWebBridge)this.host).invokeJs(new WebBridge.JsCall("screenShotCallback", json));
        }

        this.fragment.hideLoading();
    }

    /**
     * Every helper is built from the bridge's fragment. The delegate then registers itself on the
     * fragment's activity and installs a title bar listener whose right option shows the
     * fragment's web options.
     */
    public JsDelegate(@NonNull final CommonWebBridge jsInterface) {
        this.fragment = jsInterface.getComponent();
        this.host = jsInterface;
        this.shareHelper = new PaymentFlow(this.fragment, this);
        this.cropHelper = new ImagePicker(this.fragment.getTheActivity());
        this.regionPicker = new DialogRegionPicker(this.fragment, this);
        this.datePicker = new DialogDatePicker(this.fragment, this);
        this.fragment.getTheActivity().addCallback(this, this);
        ((CommonWebViewFragment)jsInterface.getComponent()).titleBar.setCallback(new JsDelegate.TitleBarListener());
    }

    @Override
    public void onOrderResult(boolean isSuccess, @NonNull MOrder order) {
        host.onOrderResult(isSuccess, order);
    }

    @Override
    public void onPayFinished(boolean finished) {
        // The pay-finished flag is passed on to PayResultNotifier together with this delegate.
        PayResultNotifier.notifyResult(this, finished);
    }

    public final class TitleBarListener extends CommonTitleBar.Callback2 {
        private TitleBarListener() {
        }

        @Override
        public void onRightOptionClick() {
            JsDelegate.this.fragment.webOptions.show();
        }
    }

    /**
     * Hands PermissionAspect a CallingPoint that describes the static
     * SocialKits.shareWechatTimeline with the same three arguments, then releases the calling
     * point after intercept returns.
     */
    public static void proxyShareWechatTimeline(ViewComponent component, ShareEntity entity, SocialKits.ShareListener listener, JoinPoint joinPoint) {
        Class[] paramTypes = new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class};
        CallingPoint param = CallingPoint.newInstance(SocialKits.class, true,"shareWechatTimeline", paramTypes, new Object[]{component, entity, listener});
        PermissionAspect aspect = PermissionAspect.INSTANCE;
        aspect.intercept(joinPoint, param);

        param.release();
    }

    /**
     * Same steps as proxyShareWechatTimeline, but targeting shareWechatNative.
     */
    public static void proxyShareWechatNative(ViewComponent component, ShareEntity entity, SocialKits.ShareListener listener, JoinPoint joinPoint) {
        Class[] paramTypes = new Class[]{ViewComponent.class, ShareEntity.class, SocialKits.ShareListener.class};


        CallingPoint callingPoint = CallingPoint.newInstance(SocialKits.class, true,"shareWechatNative", paramTypes, new Object[]{component, entity, listener});
        PermissionAspect aspect = PermissionAspect.INSTANCE;
        aspect.intercept(joinPoint, callingPoint);

        callingPoint.release();
    }

    /**
     * The three share callbacks have empty bodies, so no share outcome is reported to the page
     * from here.
     */
    @Override
    public void onShareError(Platform platform, SocialException exception) {

    }

    @Override
    public void onShareCancel(Platform platform) {

    }

    @Override
    public void onShareComplete(Platform platform) {

    }

    /**
     * Inner, non-static classes, so each instance needs an enclosing JsDelegate.
     */
    public abstract class UriCallback {
        public UriCallback(Object tag) {
        }

        /** The cropped image, or null when cropping produced nothing. */
        public abstract void onCropped(Uri uri);

    }

    public abstract class ResultCallback {
        public ResultCallback(Object tag) {
        }

        @CallSuper
        public abstract void onResult(Uri uri);
    }
}

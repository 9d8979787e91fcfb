/*
 * Renders the host web view into a bitmap, crops it, writes it as a JPEG under the temp storage
 * volume and reports the result to the page through the JsDelegate. The options JSON is parsed
 * into a ModelBase2 and stored with the delegate and view in the JoinPoint store under the capture
 * signature, so the share proxies can read it with JoinPoint.get. The record is removed at the end
 * of run. When no bitmap can be made or the save fails, sendScreenShotResult(null) reports
 * failure. On success a ScreenshotSaveTask on ThreadPools Base64-encodes the file and sends that.
 */
package app.webview.bridge2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.webview.WebViewWrapper;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import app.file.util.StorageRoots;
import app.image.BitmapUtils;
import app.media.MediaUtils;
import app.player.task.ThreadPools;
import app.webview.model.ModelBase2;
import widget.click.ClickAction;

import java.io.File;

public final class CaptureScreenshotTask implements Runnable {
    public final CommonWebBridge host;

    public final String optsJson;

    public CaptureScreenshotTask(CommonWebBridge host, String optsJson) {
        this.host = host;
        this.optsJson = optsJson;
    }

    @Override
    public final void run() {
        CommonWebBridge bridge=this.host;
        String optsJson=this.optsJson;
        JsDelegate jsDelegate=bridge.webBridge;
        WebView view = (WebViewWrapper) bridge.webViewRef.get();
        ModelBase2 opts = JSON.parseObject(optsJson, ModelBase2.class);
        // hand the intercepted call's target and arguments to the aspect runtime
        JoinPoint.put("com/prilanor/android/module/webview/iml/JsDelegate-capture(Lcom/prilanor/android/webview/WebViewWrapper;Lcom/prilanor/android/module/webview/helper/ScreenshotOpts;)V",
                jsDelegate, new Object[]{view, opts});
        // capturePicture records the whole page content rather than only the visible area, so the
        // bitmap takes the picture's full width and height.
        Picture picture = view.capturePicture();
        Bitmap bitmap = null;
        // A picture with zero width or zero height leaves bitmap null and goes to the failure
        // branch at the end.
        if (picture.getWidth() > 0 && picture.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(bitmap));
        }
        if (bitmap != null) {
            RectF area = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
            // Scaling by 1.0 keeps each edge unchanged, and Math.round turns the float edges into
            // the integer Rect that cropBitmap takes.
            RectF scaled = new RectF(area.left * 1.0F, area.top * 1.0F, area.right * 1.0F, area.bottom * 1.0F);
            Bitmap cropped = BitmapUtils.cropBitmap(bitmap,
                    new Rect(Math.round(scaled.left), Math.round(scaled.top), Math.round(scaled.right), Math.round(scaled.bottom)));
            // The file name is the current time in milliseconds with no extension, placed in the
            // directory of the "temp" volume from StorageRoots.
            String path = StorageRoots.getInstance(jsDelegate.fragment.getAppContext()).volumes.get("temp").getAbsolutePath() + File.separator
                    + System.currentTimeMillis();
            // Only a successful save leads on to the share branches and the Base64 step; a failed
            // save reports null to the page.
            if (BitmapUtils.saveBitmap(path, cropped, Bitmap.CompressFormat.JPEG)) {
                // Each branch acts on the saved path: a SaveScreenshotTask behind a default
                // ClickAction carrying the storage-write permission, or a WeChat session or
                // timeline share through JsDelegate's proxies, which get the JoinPoint record
                // stored above.
                if ("saveToLocal".equals(null)) {
                    ClickAction.createDefault(jsDelegate.fragment, null, "android.permission.WRITE_EXTERNAL_STORAGE", new SaveScreenshotTask(jsDelegate, path),
                            "checkPermission").execute(true);
                } else if ("shareToWechat".equals(null)) {
                    JsDelegate.proxyShareWechatNative(jsDelegate.fragment.getTheActivity(), ShareEntity.createImage(path),
                            jsDelegate,
                            JoinPoint.get("com/prilanor/android/module/webview/iml/JsDelegate-capture(Lcom/prilanor/android/webview/WebViewWrapper;Lcom/prilanor/android/module/webview/helper/ScreenshotOpts;)V"));
                } else if ("shareToWechatTimeline".equals(null)) {
                    JsDelegate.proxyShareWechatTimeline(jsDelegate.fragment.getTheActivity(), ShareEntity.createImage(path),
                            jsDelegate,
                            JoinPoint.get("com/prilanor/android/module/webview/iml/JsDelegate-capture(Lcom/prilanor/android/webview/WebViewWrapper;Lcom/prilanor/android/module/webview/helper/ScreenshotOpts;)V"));
                }
                // Loading is shown before the Base64 work starts, and ScreenshotSaveTask then
                // reports to the page through sendScreenShotResult.
                jsDelegate.fragment.showLoading(null);
                // The MIME type is looked up from the saved path and passed to the task as its
                // extra.
                String mimeType = MediaUtils.getMimeType(path);
                ThreadPools.execute(new ScreenshotSaveTask(jsDelegate, path, mimeType));
            } else {
                jsDelegate.sendScreenShotResult(null);
            }
        } else {
            jsDelegate.sendScreenShotResult(null);
        }
        // Removing the record under the capture signature stops a later JoinPoint.get from
        // returning this call's view and options.
        JoinPoint.remove("com/prilanor/android/module/webview/iml/JsDelegate-capture(Lcom/prilanor/android/webview/WebViewWrapper;Lcom/prilanor/android/module/webview/helper/ScreenshotOpts;)V");
    }
}

/*
 * Handles the local path of a downloaded web file, which onComplete receives as its value. When a
 * file exists at that path, it is inserted into the DCIM photo album under the "selnelio" folder
 * name and the page gets saveFileCallback with 1. Otherwise text goes to the clipboard and the
 * copy_success toast is shown. While it works, the bridge, the WebFile and the path are kept in
 * the JoinPoint store under the internalShareWechat signature; that record is removed when the
 * work is done.
 */
package app.webview.bridge2;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.webview.R;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import app.handler.KeyboardUtils;
import app.file.util.FileUtils;
import app.media.MediaUtils;
import app.webview.bridge.WebBridge;

import java.io.Serializable;

public final class InternalShareCallback implements ValueCallback, Serializable {
    public final JsBridgeBase delegate;
    public final JsBridgeBase.WebFile webFile;

    public InternalShareCallback(JsBridgeBase jsBridgeBase, JsBridgeBase.WebFile webFile) {
        this.delegate = jsBridgeBase;
        this.webFile = webFile;
    }

    @Override
    public final void onComplete(Object o) {
        JsBridgeBase jsBridgeBase = this.delegate;
        JsBridgeBase.WebFile webFile = this.webFile;
        String path = (String) o;
        JoinPoint.put("com/prilanor/android/module/webview/iml/LocalJsInterface-internalShareWechat(Lcom/prilanor/android/module/webview/iml/LocalJsInterface$WebFile;Ljava/lang/String;)V",
                jsBridgeBase, new Object[]{webFile, path});
        if (FileUtils.pathExists(path)) {
            MediaUtils.doInsertPhoto2DCIM(jsBridgeBase.appContext, "selnelio", path, "", false);
            jsBridgeBase.invokeJs(new WebBridge.JsCall("saveFileCallback", 1));
        } else {
            KeyboardUtils.copyToClipboard(jsBridgeBase.appContext, "");
            jsBridgeBase.showToastResource(R.string.copy_success);
        }
        JoinPoint.remove("com/prilanor/android/module/webview/iml/LocalJsInterface-internalShareWechat(Lcom/prilanor/android/module/webview/iml/LocalJsInterface$WebFile;Ljava/lang/String;)V");
    }
}

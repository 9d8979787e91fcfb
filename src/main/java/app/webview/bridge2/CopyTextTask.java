/*
 * Copies the given text to the clipboard through the bridge's application context, then shows the
 * copy_success string resource as a toast, so the toast follows the copy call.
 */
package app.webview.bridge2;

import app.handler.KeyboardUtils;
import com.prilanor.android.module.webview.R;

public final class CopyTextTask implements Runnable {
    public final JsBridgeBase delegate;
    public final String text;

    public CopyTextTask(JsBridgeBase jsBridgeBase, String text) {
        this.delegate = jsBridgeBase;
        this.text = text;
    }

    @Override
    public final void run() {
        JsBridgeBase jsBridgeBase=this.delegate;
        String text=this.text;
        KeyboardUtils.copyToClipboard(jsBridgeBase.appContext, text);
        jsBridgeBase.showToastResource(R.string.copy_success);
    }
}

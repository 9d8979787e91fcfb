/*
 * Inserts a screenshot image into the album under the "截图" label, then shows the save-success
 * toast, both through the delegate's fragment.
 */
package app.webview.bridge2;

import com.prilanor.android.module.webview.R;

import app.media.MediaUtils;

public final class SaveScreenshotTask implements Runnable {
    public final JsDelegate bridge;
    public final String imagePath;

    @Override
    public final void run() {
        MediaUtils.doInsertPhoto2DCIM(this.bridge.fragment.getAppContext(), "selnelio", this.imagePath, "截图", false);
        // Shown right after the insert call returns.
        this.bridge.fragment.showToast(this.bridge.fragment.getAppString(R.string.save_success));
    }

    public SaveScreenshotTask(JsDelegate bridge, String imagePath) {
        this.bridge = bridge;
        this.imagePath = imagePath;
    }
}

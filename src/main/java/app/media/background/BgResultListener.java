/*
 * Receives a file-save result and posts the follow-up work to the UI thread of the fragment
 * callback's component, so list changes never run on the caller's thread.
 */
package app.media.background;

import app.dialog.ComponentCallback2;
import app.file.util.FileUtils;

import com.selvinor.module.editing.design.background.BgListAdapter;

public final class BgResultListener implements FileUtils.FileCallback {

    public final ComponentCallback2 fragmentCallback;
    public final BgListAdapter adapter;

    public BgResultListener(ComponentCallback2 fragmentCallback, BgListAdapter adapter) {
        this.fragmentCallback = fragmentCallback;
        this.adapter = adapter;
    }

    @Override
    public final void onResult(String path, boolean success) {
        // The success flag becomes SaveLocalBgRunnable's isLocal, so a failed save adds and stores
        // nothing.
        fragmentCallback.getComponent().postUI(new SaveLocalBgRunnable(success, path, fragmentCallback, adapter));
    }
}

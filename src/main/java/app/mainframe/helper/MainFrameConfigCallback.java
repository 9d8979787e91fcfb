/*
 * Applies the loaded app config on the main frame: it adds the config's music scan folders, runs
 * the update check, and then either resumes the dialog queue when an update is needed, or first
 * queues a low-storage warning and requests the account with a VipPromptCallback. The dialog queue
 * is resumed on both paths.
 */
package app.mainframe.helper;

import android.os.Environment;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.config.MConfig;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import app.media.scan.MusicFolderScanner;
import app.ui.helper.picker.DialogQueue;
import app.ui.helper.update.UpdateCheckRunnable;
import app.util.AppUtils;
import app.view.common.AppResources;

import java.util.Arrays;

public final class MainFrameConfigCallback implements ValueCallback<MConfig> {
    public final MainFrameActivity activity;

    public MainFrameConfigCallback(MainFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final MConfig config) {
        final MainFrameActivity activity = this.activity;
        // The paths are appended to the scanner's shared static collection each time a config
        // arrives.
        MusicFolderScanner.folderPaths.addAll(Arrays.asList(config.getMusicScanDirs()));
        new UpdateCheckRunnable(activity, config).run();
        // Returning early skips the storage warning and the account request but still resumes the
        // queue.
        if (AppUtils.needsUpdate(activity, config)) {
            DialogQueue.getInstance().resume();
            return;
        }
        final long bytesPerMb = 1048576L;
        // Warn when no more than 200 MB of external storage is left
        if (Environment.getExternalStorageDirectory().getUsableSpace() <= 200L * bytesPerMb) {
            DialogQueue.getInstance().enqueue(256, CommonAlertDialog.createWithForce(activity, null, AppResources.getString(R.string.app_home_clear_pop), null, AppResources.getString(R.string.confirm)));
        }
        activity.accountAPI.getAccount(activity, new VipPromptCallback(activity));
        DialogQueue.getInstance().resume();
    }
}

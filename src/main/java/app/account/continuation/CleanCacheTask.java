/*
 * Final step of a cache clean on the settings screen: it hides the loading view using the stored
 * callback, reloads the user data and then shows the clean-complete toast.
 */
package app.account.continuation;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;

import app.view.common.helper.ViewLoadingUtils;

public final class CleanCacheTask implements Runnable {
    public final SettingCenterActivity activity;
    public final Runnable callback;

    @Override // java.lang.Runnable
    public final void run() {
        SettingCenterActivity activity = this.activity;
        Runnable callback = this.callback;
        // The order is fixed: loading is hidden first, then loadUserData runs, and only after both
        // does the toast appear.
        ViewLoadingUtils.hideLoading(activity, callback);
        int loadVisibility = SettingCenterActivity.defaultFlag;
        activity.loadUserData();
        activity.showToastById(R.string.setting_clean_cache_complete);
    }

    public CleanCacheTask(SettingCenterActivity settingCenterActivity, Runnable runnable) {
        this.activity = settingCenterActivity;
        this.callback = runnable;
    }
}

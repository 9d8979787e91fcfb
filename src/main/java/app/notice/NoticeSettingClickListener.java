/*
 * Click handler for a notice header: on each click it gets the header's NoticeTracker and passes
 * its component, the tag "checkLightClick" and a new OpenAppNotifySetting built around that
 * tracker to AppUtils.runWithBinder.
 */
package app.notice;

import android.view.View;

import com.prilanor.android.notice.OpenAppNotifySetting;

import app.util.AppUtils;

public final class NoticeSettingClickListener implements android.view.View.OnClickListener {
    public final NoticeHeaderView headerView;

    @Override
    public final void onClick(View view) {
        NoticeTracker tracker = this.headerView.getTracker();
        AppUtils.runWithBinder(tracker.getComponent(), new String[]{"checkLightClick"}, false, null, new OpenAppNotifySetting(tracker), 6);
    }

    public NoticeSettingClickListener(NoticeHeaderView headerView) {
        this.headerView = headerView;
    }
}

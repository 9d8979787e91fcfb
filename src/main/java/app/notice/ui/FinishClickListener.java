/*
 * Click listener that closes its MainNoticeActivity by calling finishSelf(null) on it.
 */
package app.notice.ui;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.notice.ui.MainNoticeActivity;

import java.util.Objects;

public final class FinishClickListener implements android.view.View.OnClickListener {
    public final MainNoticeActivity activity;

    @Override
    public final void onClick(View view) {
        ActivityBase activityBase = this.activity;
        int i = MainNoticeActivity.DEFAULT_VALUE;
        // A null activity fails here with NullPointerException instead of reaching finishSelf.
        Objects.requireNonNull(activityBase);
        activityBase.finishSelf(null);
    }

    public FinishClickListener(MainNoticeActivity mainNoticeActivity) {
        this.activity = mainNoticeActivity;
    }
}

/*
 * Retry click for NoticeSystemActivity: it turns on the loading indicator of the rvNotice list
 * wrapper, then asks the activity to load notices again with loadNotices(true).
 */
package app.notice.ui;

import android.view.View;

import com.prilanor.android.notice.R;
import com.prilanor.android.notice.ui.NoticeSystemActivity;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ReloadClickListener implements android.view.View.OnClickListener {
    public final NoticeSystemActivity activity;

    @Override
    public final void onClick(View view) {
        NoticeSystemActivity noticeSystemActivity = this.activity;
        ((RecyclerViewWrapper) noticeSystemActivity.findViewById(R.id.rvNotice)).setLoadVisible(true);
        // The indicator is switched on first, so it is already visible when loading begins.
        noticeSystemActivity.loadNotices(true);
    }

    public ReloadClickListener(NoticeSystemActivity noticeSystemActivity) {
        this.activity = noticeSystemActivity;
    }
}

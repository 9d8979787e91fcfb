/*
 * Pull-to-refresh callback for the blacklist screen: when the recycler wrapper reports a refresh,
 * it asks the owning activity to reload its data with false, unlike the click listener beside it,
 * which passes true.
 */
package app.account.continuation;

import android.view.View;

import app.view.drag.ViewRefreshCallback;
import com.prilanor.android.module.setting.ui.BlacklistActivity;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class BlacklistRecyclerCallback implements ViewRefreshCallback<RecyclerViewWrapper> {
    public final BlacklistActivity activity;

    @Override
    public final void onRefresh(RecyclerViewWrapper view) {
        BlacklistActivity activity = this.activity;
        RecyclerViewWrapper wrapper = view;
        int loadVisibility = BlacklistActivity.DEFAULT_CODE;
        activity.loadData(false);
    }

    public BlacklistRecyclerCallback(BlacklistActivity activity) { this.activity = activity; }
}

/*
 * Reloads the "home_banner" ads through the activity's banner fetcher whenever a drag on the list
 * is released, handing the result to a BannerListCallback.
 */
package app.mainframe.helper;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.module.mainframe.ui.BannerListActivity;

import app.view.drag.ReleaseListener;
import template.topic.TopicAdLoader;

public final class BannerRefreshListener implements ReleaseListener<RecyclerViewWrapper> {
    public final BannerListActivity activity;

    public BannerRefreshListener(BannerListActivity activity) {
        this.activity = activity;
    }

    /**
     * Neither the released view nor the drag mode is checked, so any release triggers a reload.
     */
    @Override // app.view.drag.ReleaseListener
    public final void onDragReleased(RecyclerViewWrapper view, Mode mode) {
        ((TopicAdLoader)this.activity.bannerFetcher.getValue()).loadBannerAds(
                "home_banner",
                new BannerListCallback(activity));
    }
}

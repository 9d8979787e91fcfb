/*
 * Handles the result of a banner ad load for BannerListActivity. Both outcomes hide the list's
 * load indicator and end the pull-to-refresh. Success then resets the exposure listener and
 * replaces the adapter items. An error instead shows the message as a centered toast and leaves
 * the current items in place.
 */
package app.mainframe.helper

import android.view.Gravity
import app.scroll.ExposureListener
import app.toast.ToastManager
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.module.mainframe.ui.BannerListActivity
import template.topic.TopicAdLoader

class BannerListCallback(private val activity: BannerListActivity) : TopicAdLoader.BannerAdsCallback {
    override fun onBannersLoaded(banners: List<MAd>?) {
        (activity.findViewById<DpDragRefreshRecyclerView>(R.id.list)
            .originView as RecyclerViewWrapper)
            .setLoadVisible(false)
        activity.findViewById<DpDragRefreshRecyclerView>(R.id.list).finishRefresh()
        (activity.exposureCallback.value as ExposureListener).reset()
        // banners may be null and is passed to replaceItems unchanged.
        activity.getAdapter().replaceItems(banners)
    }

    override fun onError(error: String) {
        (activity.findViewById<DpDragRefreshRecyclerView>(R.id.list)
            .originView as RecyclerViewWrapper)
            .setLoadVisible(false)
        activity.findViewById<DpDragRefreshRecyclerView>(R.id.list).finishRefresh()
        ToastManager.showDefault(activity.appContext, Gravity.CENTER, error)
    }
}

package app.mainframe.listener

import androidx.core.view.isVisible
import app.scroll.ExposureListener
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment
import template.topic.TopicAdLoader

/**
 * Fills the banner row from the loaded ads and keeps at most toolsSpan of them.
 */
class BannerLoadCallback(val fragment: MainTplListFragment) : TopicAdLoader.BannerAdsCallback {

    override fun onBannersLoaded(banners: List<MAd>?) {
        val banners = banners
        val fragment = fragment
        val result = banners?.size ?: 0
        // Reaching toolsSpan counts as having more. With toolsSpan 4 and 6 banners, the first 4
        // are kept, dragging is enabled and "more" is shown. With 3 banners, all 3 are kept and
        // both are off.
        val hasMore = result >= fragment.toolsSpan
        fragment.bannerData.clear()
        // A null list becomes an empty list, and the container is then hidden.
        fragment.bannerData.addAll(if (hasMore) banners!!.subList(0, fragment.toolsSpan) else banners
            ?: ArrayList())
        fragment.binding.bannerContainer.isVisible = banners?.isNotEmpty() == true
        fragment.binding.bannerList.isEnableDrag = hasMore
        fragment.binding.tvMore.isVisible = hasMore
        // Exposure tracking is reset before the adapter gets the new items.
        fragment.mBannerExposureCallback.reset()
        fragment.bannerAdapter.updateItems(fragment.bannerData)
    }


    override fun onError(error: String) {
        val fragment = fragment
        // On a load error, the whole banner container is hidden.
        fragment.binding.bannerContainer.isVisible = false
    }
}

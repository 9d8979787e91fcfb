/*
 * Routes a tapped banner in BannerListActivity to one of three outcomes, checked in order. An item
 * carrying an ad object has it attached over the list view and reloaded. An in-app link is
 * forwarded through ViewLoadingUtils. Anything else opens in the browser.
 */
package app.mainframe.helper

import java.io.Serializable
import android.view.ViewGroup
import app.handler.AppIntents
import app.recycler.adapter.ItemClickListener
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.module.mainframe.ui.BannerListActivity
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplAlbumEntrance

class BannerClickListener(private val activity: BannerListActivity) : ItemClickListener<MAd> {
    override fun onItemClick(item: MAd, position: Int) {
        val ad = item

        // This branch returns early, so linkUrl is never read for items that carry an ad object.
        if (ad.ad != null) {
            ad.ad?.attach(
                activity.findViewById<DpDragRefreshRecyclerView>(R.id.list),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            ad.ad?.reload()
            return
        }

        if (ad.isOpenInSelneLio()) {
            // Only template album links are tracked; every in-app link, album or not, is still
            // forwarded below.
            if (ad.linkUrl.isNotEmpty() && ad.linkUrl.startsWith("selnelio://selnelio.cc/themes/albums")) {
                // template album link
                ContentEventHelper.trackEnterVideoTemplateSubjectDetail(TplAlbumEntrance.ALBUM_LIST)
            }
            ViewLoadingUtils.forwardUri<Serializable>(activity, ad.linkUrl)
            return
        }

        AppIntents.openBrowser(activity, ad.linkUrl)
    }
}

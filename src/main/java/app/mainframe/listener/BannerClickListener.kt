package app.mainframe.listener

import java.io.Serializable
import android.view.ViewGroup
import app.handler.AppIntents
import app.recycler.adapter.ItemClickListener
import app.view.common.helper.ViewLoadingUtils
import com.selvinor.SelneLio.model.MAd
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplAlbumEntrance

/**
 * Sends a banner tap to one of three targets. An item that carries an ad object fills the whole
 * banner list with that ad and reloads it. An item marked to open in-app is sent through
 * forwardUri. Any other item opens its linkUrl in the browser.
 */
class BannerClickListener(val fragment: MainTplListFragment) : ItemClickListener<MAd> {

    override fun onItemClick(item: MAd, position: Int) {
        val fragment = fragment
        val ad = item
        if (ad.ad != null) {
            ad.ad.attach(fragment.binding.bannerList, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ad.ad.reload()
        } else if (ad.isOpenInSelneLio) {
            // Only in-app links that start with the album-themes scheme record an album-detail
            // entry from the home page, and the navigation that follows happens either way.
            if (ad.linkUrl.isNotEmpty() && ad.linkUrl.startsWith("selnelio://selnelio.cc/themes/albums")) {
                ContentEventHelper.trackEnterVideoTemplateSubjectDetail(TplAlbumEntrance.HOME_ALBUM)
            }
            ViewLoadingUtils.forwardUri<Serializable>(fragment, ad.linkUrl)
        } else {
            AppIntents.openBrowser(fragment.theActivity, ad.linkUrl)
        }
    }
}

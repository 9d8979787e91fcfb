/*
 * Adapts a list of MTopic items into a mixed feed of template cards, third-party ad cards, a
 * hot-search row, date headers and internal ad cards. getSpecialType picks a numeric view type for
 * each item, and getLayoutRes and createViewHolder map that same number to a layout and a holder
 * class, so the three must stay in step. Holders are built on views taken from a shared
 * soft-reference cache when one is available. Every view created is recorded in viewPool so
 * AnimationGroup can start or stop animated covers. Clicks pass a throttle and are then routed to
 * search, in-app links, the browser or itemClickListener.
 */
package com.selvinor.SelneLio.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.glide.target.VisibilityLoader
import app.gesture.ClickThrottle
import app.http.banner.TopicClient
import app.login.state.BaseRecyclerAdapter
import app.media.api.AdDisplay
import app.recycler.adapter.ItemHolder
import app.handler.AppIntents
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.SearchEntrance
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.mainframe.widget.PlaceholderPicker
import com.selvinor.SelneLio.module.search.ui.SearchActivity
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplAlbumEntrance
import com.selvinor.SelneLio.track.TplTopicEntrance
import java.lang.ref.SoftReference
import java.util.HashMap
import java.util.LinkedList

@SuppressLint("NonConstantResourceId")
class RvTplAdapter(
    component: ViewComponent,
    recyclerView: RecyclerViewWrapper
) : BaseRecyclerAdapter<MTopic, RvTplAdapter.ViewHolder>(component) {

    companion object {
        /**
         * Shared by every adapter instance and keyed by view type; soft references let cached
         * views be reclaimed under memory pressure.
         */
        val recycledViewCache = HashMap<Int, LinkedList<SoftReference<View>>>()
    }

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    @AutoWired
    @Transient
    var commonApi: CommonAPI = CommonService

    val imageLoader: VisibilityLoader = VisibilityLoader(component)
    /**
     * onItemClick ignores any click that fails this throttle's checkInterval.
     */
    val clickThrottle: ClickThrottle = ClickThrottle(1000L)
    /**
     * Holds every view handed to createViewHolder, grouped by view type; views are added there and
     * read by AnimationGroup.
     */
    val viewPool = HashMap<Int, LinkedList<View>>()

    /** Starts (resume) or stops (pause) the animated covers of the created item views. */
    inner class AnimationGroup {
        fun resume() = setRunning(true)
        fun pause() = setRunning(false)
        private fun setRunning(run: Boolean) {
            for (views in viewPool.values) for (view in views) {
                // Views whose cover is missing, is not an ImageView, or holds a drawable that is
                // not Animatable are skipped.
                val cover = (view.findViewById<View>(R.id.iv_cover) as? ImageView)?.drawable as? Animatable ?: continue
                if (run) cover.start() else cover.stop()
            }
        }
    }

    val animationGroup = AnimationGroup()

    var usePlaceholder = false
    var placeholderPicker: PlaceholderPicker? = null

    init {
        // Allows at most one selection in single check mode; allowCheck below accepts every
        // request.
        setCheckModeWithLimit(CheckMode.Single, 1)
        releaseOnRecycle = true
    }

    interface OnTopicClickListener {
        fun onClick(position: Int, topic: MTopic, view: View)
    }

    var itemClickListener: OnTopicClickListener? = null

    var topicAdListener: AdDisplay? = null

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.item_tpl_ad
            2 -> R.layout.item_tpl_search_hot
            3 -> R.layout.item_tpl_date
            4 -> R.layout.item_tpl_inner_ad
            else -> R.layout.item_tpl
        }
    }

    override fun createCustomView(viewType: Int): View? {
        val softReferences = recycledViewCache[viewType]
        // The polled reference leaves the list even when its referent has been cleared. In that
        // case null is returned, just as for a missing or empty list.
        return if (softReferences.isNullOrEmpty()) {
            null
        } else {
            val softReference = softReferences.pollFirst()
            softReference?.get()
        }
    }

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        val viewHolder = when (viewType) {
            1 -> {
                TplAdHolder(this, view, component)
            }
            2 -> {
                TplSearchHotHolder(this, view, component)
            }
            3 -> {
                TplDateHolder(this, view, component)
            }
            4 -> {
                TplInnerADHolder(this, view, component)
            }
            else -> {
                TplViewHolder(this, view, component)
            }
        }
        // The view is recorded after its holder is built, so AnimationGroup also reaches views
        // taken from recycledViewCache.
        var list = viewPool[viewType]
        if (list == null) {
            list = LinkedList()
            viewPool[viewType] = list
        }
        list.addLast(view)
        return viewHolder
    }

    override fun onItemClick(itemHolder: ViewHolder, item: MTopic, position: Int) {
        val itemHolder = itemHolder as ViewHolder
        // This unbraced if governs the whole branch below: a click inside the throttle interval,
        // or on a third-party ad, does nothing.
        if (clickThrottle.checkInterval() && !item.isThirdAd())
            if (itemHolder is TplSearchHotHolder) {
                SearchActivity.startWithKeyword(component, null, SearchEntrance.CREATE)
            } else {
                val mAd = item.mAd
                // Precedence is: an attached MAd link first, then link topics, then plain topics,
                // which go to the listener. A link topic is first reported through
                // submitTopicFeed; video ads then go to the listener and the others open their
                // link.
                if (mAd != null) {
                    jumpToLink(mAd.isOpenInSelneLio(), mAd.linkUrl)
                } else if (item.isLink()) {
                    TopicClient(component).submitTopicFeed(item.id, "", null, null, null)

                    if (item.isVideoAd()) {
                        itemClickListener?.onClick(position, item, itemHolder.itemView)
                    } else {
                        jumpToLink(item.isLinkOpenInApp(), item.linkUrl)
                    }
                } else {
                    itemClickListener?.onClick(position, item, itemHolder.itemView)
                }
            }
    }

    override fun allowCheck(item: MTopic, position: Int, isCheck: Boolean): Boolean {
        // The base result is discarded, and true is returned for every item.
        super.allowCheck(item, position, isCheck)
        return true
    }

    fun jumpToLink(isOpenInApp: Boolean, linkUrl: String) {
        if (isOpenInApp) {
            // Album and topic deep links are tracked before forwarding. Every in-app link, tracked
            // or not, is then forwarded through commonApi and the browser is skipped.
            if (linkUrl.isNotEmpty() && linkUrl.startsWith("selnelio://selnelio.cc/themes/albums")) {
                ContentEventHelper.trackEnterAlbum(TplAlbumEntrance.HOME_RECOMMEND)
            }
            else if (linkUrl.isNotEmpty() && linkUrl.startsWith("selnelio://selnelio.cc/themes/purport")) {
                ContentEventHelper.trackEnterTemplateTopic(TplTopicEntrance.HOEM_RECOMMEND, null)
            }
            commonApi.forwardUri<java.io.Serializable>(component, linkUrl)
            return
        }
        AppIntents.openBrowser(component.appContext, linkUrl)
    }

    @DrawableRes
    fun getPlaceholderImage(position: Int, ratio: Float): Int {
        val picker = placeholderPicker
        return if (usePlaceholder && picker != null) {
            // Cycles through the picker's drawables by position; with three drawables, position 7
            // gives index 1.
            val index = position % picker.drawableIds.size
            picker.drawableIds[index]
        } else {
            // A ratio above 1 picks the horizontal default, so the 9f/16f passed by TplAdHolder
            // gets the vertical one.
            if (ratio > 1) R.mipmap.icon_default_image_hor
            else R.mipmap.icon_default_image_ver
        }
    }

    override fun getSpecialType(position: Int): KeyValuePair<Int, Int> {
        // The checks run in this order, so an item matching several flags takes the first type.
        // When noAD equals 1, a third-party ad is not given type 1 and falls through to the
        // remaining checks. The first value of each pair is the view type read by getLayoutRes and
        // createViewHolder.
        if (accountApi.service.noAD != 1 && getItem(position).isThirdAd()) {
            return KeyValuePair(1, 1)
        } else if (getItem(position).isSearchHot) {
            return KeyValuePair(2, 1)
        } else if (getItem(position).isDailyDateItem) {
            return KeyValuePair(3, 1)
        }
        else if (getItem(position).isInternalAd()) {
            return KeyValuePair(4, 1)
        }
        return KeyValuePair(0, 1)
    }

    open class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MTopic>(itemView, component)
}

/*
 * Shows sticker categories as tabs over a view pager, with one StickerListFragment page per
 * category. onSetupView wires the pager, tab strip and adapter, then calls loadData, which fetches
 * "/sticker/categorys" and adds one page for each returned category. The loading flag and the
 * adapter's page count let onVisibilityChanged retry the fetch when the fragment becomes visible
 * with no categories. The StickerActionListener given to the constructor is handed to each created
 * page as its actionListener.
 */
package selnelio.medialib.module.edit.sticker.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.pager.DisTouchedViewPager
import com.prilanor.android.pager.PagerSlidingTabStrip
import common.lib.core.http.cache.CacheStrategies
import common.lib.core.pager.PagerItemsAdapter
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import java.io.Serializable
import java.util.concurrent.TimeUnit
import media.lib.net.MediaHttpClient

/**
 * desc   : 编辑页-贴纸
 */
class EditStickerFragment : MediaPagerStaticBase {
    private lateinit var categoryAdapter: StickerCategoryAdapter
    private var callback: StickerActionListener? = null
    /**
     * True from the start of a request until its success or error, so onVisibilityChanged does not
     * start a second fetch meanwhile.
     */
    private var loading = false

    constructor()
    constructor(callBack: StickerActionListener?) : this() {
        callback = callBack
    }

    override fun bindLayout(): Int = R.layout.media_frag_edit_sticker

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        categoryAdapter = StickerCategoryAdapter(theFragmentManager)

        requireView().findViewById<DisTouchedViewPager>(R.id.vpSticker)!!.adapter = categoryAdapter
        // Asks the parent views not to intercept touch events meant for the sticker pager.
        requireView().findViewById<DisTouchedViewPager>(R.id.vpSticker)!!.requestDisallowInterceptTouchEvent(true)
        requireView().findViewById<PagerSlidingTabStrip>(R.id.tabCategory)!!.setViewPager(
            requireView().findViewById(
                R.id.vpSticker
            )
        )
        requireView().findViewById<DisTouchedViewPager>(R.id.vpSticker)!!.addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Each page selection posts the videoEdit_sticker_sort event.
                postEvent("videoEdit_sticker_sort")
            }
        })
        loadData()
    }

    fun loadData() {
        loading = true
        val client: HttpClientBase = MediaHttpClient(this)
        val callback = object : HttpClientBase.ArrayCallback<MStickerCategory>() {

            override fun onSuccess(list: MutableList<MStickerCategory>, api: String?) {
                loading = false
                if (list.isNotEmpty()) {
                    // Only the first category is marked as intro, and its page receives this flag
                    // under the "position" argument.
                    list[0].isIntro = true
                }
                // Titles are collected in category order, so tab i labels category i.
                val pageTitles: MutableList<String> = ArrayList(list.size)
                for (category in list) {
                    pageTitles.add(category.name)
                }
                categoryAdapter.addItems(pageTitles, list)
            }

            override fun onError(e: ClientError?): Boolean {
                loading = false
                return super.onError(e)
            }
        }
        // Responses are cached for one minute through CacheStrategies.ofDuration, and no request
        // parameters are sent.
        client.engine.get(
            CacheStrategies.ofDuration(1, TimeUnit.MINUTES, true),
            client.generateAPIUrl("/sticker/categorys"),
            null,
            callback
        )
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Retries only when the fragment is visible, idle and still empty, for example after a
        // failed request left the adapter with zero pages.
        if (visible && !loading && categoryAdapter.count == 0) {
            loadData()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    inner class StickerCategoryAdapter(manager: FragmentManager) : PagerItemsAdapter(manager) {
        override fun getFragmentManager(): FragmentManager {
            return theFragmentManager
        }

        /**
         * Each page gets the category id and the intro flag as arguments, plus the fragment's
         * current callback.
         */
        override fun onCreate(position: Int, serializable: Serializable?): Fragment {
            val category = serializable as MStickerCategory
            val fragment = StickerListFragment()
            fragment.putArgument("id", category.id)
            fragment.putArgument("position", category.isIntro)
            fragment.actionListener = callback
            return fragment
        }

        /**
         * Returning true for every position includes all pages in saved instance state.
         */
        override fun isSaveInstance(position: Int): Boolean {
            return true
        }

    }

    interface StickerActionListener {
        fun allowSelection(): Boolean
        fun onStickerSelected(sticker: StickerInfo)
        fun isPostPaidProcess(): Boolean
    }
}

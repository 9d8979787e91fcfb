/*
 * Shows background categories as pager tabs and lets the user pick or clear a background.
 * onSetupView must run first: it builds pagerAdapter, wires the tab strip and starts loadData,
 * whose result fills the pager with one BgListFragment per category. The loading flag is shared
 * between loadData's callbacks and onVisibilityChanged, so an empty pager reloads when shown
 * without overlapping requests. applyBlurBg reaches into the first page through BlurBgTask,
 * retrying every 100 ms until categories exist.
 */
package selnelio.medialib.module.edit.bg.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.module.api.MediaHttpClient
import app.module.edit.bg.ui.task.BgItemCallback
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.pager.DisTouchedViewPager
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.view.core.checked.CheckImageView
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import java.io.Serializable
import java.util.concurrent.TimeUnit
import shared.lib.core.http.cache.CacheStrategies
import shared.lib.core.pager.PagerItemsAdapter
import widget.click.ClickGuard

/**
 * 编辑背景
 *
 */
class EditBgFragment : MediaPagerStaticBase() {

    /**
     * Set by the host before any click reaches the clear switch; being lateinit, an unset value
     * throws on first use.
     */
    lateinit var bgCallback: BgSelectListener

    lateinit var pagerAdapter: BgPagerAdapter

    private val motionFilter by lazy { ClickGuard(500) }

    /**
     * True from the start of a request until either callback runs; onVisibilityChanged reads it to
     * avoid starting a second request.
     */
    private var loading = false

    fun applyBlurBg(secondFrame: Bitmap) {
        // Kind 0 needs page 0 to exist, so with no categories yet the task is queued as kind 1,
        // which calls back here; this repeats every 100 ms until the pager has items.
        if (pagerAdapter.count > 0) {
            requireView().findViewById<DisTouchedViewPager>(R.id.vpBg).post(
                BlurBgTask(0, this, secondFrame)
            )
        } else {
            // 分类尚未加载，延迟重试
            postDelay(BlurBgTask(1, this, secondFrame), 100)
        }
    }

    override fun bindLayout(): Int = R.layout.media_frag_edit_bg

    fun loadData() {
        loading = true
        val client: HttpClientBase = MediaHttpClient(this)
        val callback = object : HttpClientBase.ArrayCallback<EditBgCateEntity>() {
            override fun onError(error: ClientError?): Boolean {
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(array: MutableList<EditBgCateEntity>, tips: String?) {
                loading = false
                // Only the first category is flagged as intro, and onCreate copies that flag into
                // the page built for it.
                if (array.isNotEmpty()) {
                    array[0].isIntro = true
                }

                val names = ArrayList<String>(array.size)
                array.forEach { cateEntity ->
                    names.add(cateEntity.name)
                }

                pagerAdapter.addItems(names, array)
            }
        }
        // The category list is cached for one minute and requested with page size Int.MAX_VALUE.
        client.engine.get(
            CacheStrategies.create(1, TimeUnit.MINUTES, true),
            client.generateAPIUrlWithoutPrefix("v2/background/category"),
            KeyValuePair.convert2Map(
                KeyValuePair("sid", ""),
                KeyValuePair("pageSize", Int.MAX_VALUE.toString())
            ),
            callback
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        pagerAdapter = BgPagerAdapter(theFragmentManager)
        requireView().findViewById<DisTouchedViewPager>(R.id.vpBg).apply {
            adapter = pagerAdapter
            requestDisallowInterceptTouchEvent(true)
        }

        requireView().findViewById<PagerSlidingTabStrip>(R.id.tabCategory).apply {
            setViewPager(requireView().findViewById(R.id.vpBg))
        }

        loadData()

        requireView().findViewById<CheckImageView>(R.id.ivProhibitSwitch).setOnClickListener {
            if (!motionFilter.allowClick()) return@setOnClickListener

            bgCallback.onBgSelected(null)
            requireView().findViewById<CheckImageView>(R.id.ivProhibitSwitch).isChecked = true

            // Every page is scanned, and at most one checked item per page is cleared and redrawn,
            // so the lists match the null selection just sent.
            for (i in 0 until pagerAdapter.count) {
                val fragment = pagerAdapter.getItem(i) as BgListFragment
                fragment.adapter?.apply {
                    for (it in getItems(false).withIndex()) {
                        if (isItemChecked(it.value)) {
                            clearCheck()
                            notifyItemChanged(it.index)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onVisibilityChanged(isMoveIn: Boolean, byUserScroll: Boolean) {
        super.onVisibilityChanged(isMoveIn, byUserScroll)
        // Reloads only when shown, idle and still empty, for example after a failed first request
        // left the count at 0.
        if (isMoveIn && !loading && pagerAdapter.count == 0) {
            loadData()
        }
    }


    interface BgSelectListener {
        /**
         * 选中背景项
         * @param bgLocal 返回null，代表着删除所有背景效果
         */
        fun onBgSelected(bgLocal: EditBgEntity?)

        /**
         * 是否支持背景
         */
        fun isBgEnabled(): Boolean

        /**
         * 是否为付费流程
         */
        fun isPostPaidProcess(): Boolean
    }

    inner class BgPagerAdapter(manager: FragmentManager) : PagerItemsAdapter(manager) {
        override val fragmentManager: FragmentManager
            get() = theFragmentManager

        override fun isSaveInstance(position: Int): Boolean = true

        /**
         * The key is cast to EditBgCateEntity, the type loadData passes to addItems; each page
         * gets its category id, intro flag and a callback bound to this adapter.
         */
        override fun onCreate(position: Int, key: Serializable?): Fragment {
            val data = key as EditBgCateEntity
            val fragment = BgListFragment()
            fragment.cateId = data.id
            fragment.isIntro = data.isIntro
            fragment.itemCallback = BgItemCallback(this)
            return fragment
        }
    }
}

/*
 * Runs sticker search inside StickerFragment, showing results in a drag-to-refresh list with a
 * load-more state view and an empty view, alongside recent keywords. It resolves the shared
 * StickerViewModel the same way StickerFragment does. It observes searchResult, recentKeywords and
 * keyword through callback objects. The refresh listener and load-more click listener receive this
 * fragment, and searchStickers forwards the current keyword to the view model. Recent keywords are
 * seeded from preferences during view setup.
 */
package com.selvinor.module.editing.material.sticker

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.strings.MessageFormatter
import app.dialog.ActivityKit
import app.dialog.PreferenceStore
import app.editing.sticker.callback.RecentSearchObserver
import app.editing.sticker.callback.RecentTagsObserver
import app.editing.sticker.callback.SearchResultObserver
import app.editing.sticker.callback.StickerSearchLoadMoreClickListener
import app.editing.sticker.callback.StickerSearchRefreshListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel
import selnelio.medialib.ui.adapter.MaterialAdapter
import java.util.LinkedList

/**
 * 气泡搜索
 */
internal class StickerSearchFragment : LocalFragmentBase() {

    /**
     * Forwarded from StickerFragment's arguments. It must be set before viewModel is read and
     * before onSetupView copies it into the adapter's manager.
     */
    @ActivityKit.BindKey
    lateinit var viewModelRoot : Class<out ViewComponent>

    // The view model is shared with the component of type viewModelRoot (or the activity)
    val viewModel: StickerViewModel by object : Lazy<StickerViewModel> {
        private var cached: ViewModel? = null

        override val value: StickerViewModel
            get() {
                var model = cached
                if (model == null) {
                    val rootType = viewModelRoot
                    val owner: ViewComponent = if (MessageFormatter.isActivityClass(this@StickerSearchFragment, rootType)) {
                        theActivity
                    } else {
                        findComponentByType(rootType, true)
                    }
                    // When both fragments reach the same owner, ViewModelProvider returns one
                    // instance, so keyword and results are shared with the search box.
                    model = ViewModelProvider(owner).get(StickerViewModel::class.java)
                    cached = model
                }
                return model as StickerViewModel
            }

        override fun isInitialized(): Boolean = cached != null
    }

    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        MaterialAdapter(this)
    }

    override fun bindLayout(): Int {
        return R.layout.media_fragment_sticker_search
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        viewModel.apply {
            searchResult.observe(this@StickerSearchFragment, SearchResultObserver(this@StickerSearchFragment))
            recentKeywords.observe(this@StickerSearchFragment, RecentTagsObserver(this@StickerSearchFragment))
            keyword.observe(this@StickerSearchFragment, RecentSearchObserver(this@StickerSearchFragment))
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.list)!!.apply {

            //1. 列表
            setAdapter(this@StickerSearchFragment.adapter)

            val loadStateView = StateView(context, null)
            loadStateView.setNetworkState(StickerSearchLoadMoreClickListener(this, this@StickerSearchFragment))

            setStateView(loadStateView)
            setEmptyView(
                EmptyView(context).apply {
                    emptyStyle.iconRes = R.mipmap.ic_empty_search_black
                    emptyStyle.text = getString(R.string.clip_sticker_search_none)

                    titleView.textSize = 14f
                    // The literal exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps
                    // its low 32 bits, giving the ARGB color int that setTextColor takes.
                    titleView.setTextColor(0xFFA1A2A7.toInt())
                }
            )
            // 4. 刷新监听
            setLoadMoreEnable(true)
            setOnLoadListener(StickerSearchRefreshListener(this@StickerSearchFragment))

            // A lateinit read, so it throws here if viewModelRoot was not bound.
            this@StickerSearchFragment.adapter.manager.activityClass = viewModelRoot
        }
        // The empty LinkedList serves both as the type token for PreferenceStore and as the
        // default value passed with the key.
        viewModel.recentKeywords.value = LinkedList<String>().let {
            PreferenceStore.getValue("KEY_SICKER_RECENT_SEARCH", it.javaClass, it)
        }
    }

    // 加载数据
    fun searchStickers(loadMore: Boolean) {
        // A null keyword is replaced with an empty string before the call; loadMore is passed
        // through unchanged.
        viewModel.searchStickers(loadMore, viewModel.keyword.value?:"")
    }

    internal companion object {
        const val DEFAULT_FLAG = 0
    }
}

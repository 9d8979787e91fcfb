/*
 * Shows one category's subtitle animations in a pager page and loads them from EffectApi in pages
 * of 20, moving forward with a server cursor. The first request starts when the page becomes
 * visible while the adapter is empty. Later requests start when the list scrolls to its end and a
 * non-empty cursor remains. isLoading keeps those two triggers from running requests at the same
 * time. Each item returned is stamped with the category id before it is appended, and intro lists
 * get a leading empty option.
 */
package selnelio.medialib.module.editv2.subtitle

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.editv2.transition.MCommonCat
import app.core.net.EffectApi
import kotlinx.android.synthetic.main.media_frag_common_list.*

class SubtitleAnimListFragment(
    private val isIntro: Boolean,
    private val category: MCommonCat,
    private val callBack: ValueCallback<MSubtitleAnim>
) : MediaPagerStaticBase() {

    // The first request sends this as empty; after each success it holds the server's cursor, and
    // an empty value stops load-more.
    private var nextCursor: String = ""
    // Set before each request and cleared in both onSuccess and onError, so a failed request does
    // not block later loads.
    private var isLoading: Boolean = false
    private val httpClient by lazy {
        DpHttp.createHttp(this, handler, EffectApi::class.java)
    }
    private val adapter by lazy {
        SubtitleAnimAdapter(this, category.id, callBack)
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_common_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        rvData.run {
            setAdapter(this@SubtitleAnimListFragment.adapter)
            // Loads the next page once the list reaches its end
            loadMoreListeners.add(object : RecyclerViewWrapper.OnLoadMoreListener {
                override fun onLoadMore() {
                    if (!isLoading && !TextUtils.isEmpty(nextCursor)) {
                        loadAnimList()
                    }
                }
            })
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // A failed first load leaves the adapter empty, so the next time the page is shown it
        // retries; once items exist, showing the page again does nothing.
        if (visible && !isLoading && adapter.isEmpty()) {
            loadAnimList()
        }
    }

    private fun loadAnimList() {
        isLoading = true
        httpClient.getSubtitleAnimList(category.id, nextCursor, 20, object : HttpClientBase.SidArrayCallback<MSubtitleAnim>(this) {
            override fun onError(clientError: ClientError?): Boolean {
                isLoading = false
                return super.onError(clientError)
            }

            override fun onSuccess(cursor: String, data: List<MSubtitleAnim>, apiMsg: String?) {
                this@SubtitleAnimListFragment.nextCursor = cursor
                isLoading = false
                // Intro lists start with an "empty" option
                if (isIntro && adapter.isEmpty()) {
                    val empty = MSubtitleAnim.EMPTY_SUBTITLE_ANIM
                    empty.categoryId = category.id
                    adapter.addItem(empty)
                }
                // Every returned item gets this category id before it is added, so the adapter and
                // the callback see a consistent category.
                adapter.addItems(ArrayList<MSubtitleAnim>().apply {
                    data.forEach {
                        it.categoryId = category.id
                        add(it)
                    }
                })
            }
        })
    }
}

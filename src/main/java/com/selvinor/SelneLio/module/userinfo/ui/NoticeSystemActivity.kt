/*
 * Shows a paged list of official notices for the type passed as "key_type", with the newest at the
 * bottom. onSetupView reads the type and configures the list, then starts a refresh. loadData
 * fetches pages with caching disabled and uses the returned sid as a cursor for the next page.
 * Older pages are prepended when the list header comes into view. The fields lastSid, noMoreData
 * and loading are shared between loadData's callback and the header listener to control paging.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import android.view.View
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.track.EventExposure
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MNoticeSystem
import com.selvinor.SelneLio.module.userinfo.adapter.NoticeSystemAdapter
import kotlinx.android.synthetic.main.act_notice_system.*
import app.user.http.LocalHttpClient
import com.prilanor.android.module.group.track.AdNavigator
import app.scroll.ExposureListener
import app.http.core.CacheConfig
import app.util.AppUtils
import java.util.HashMap

class NoticeSystemActivity : LocalActivityBase() {
    /**
     * Created on first use; the client is bound to this activity and its handler.
     */
    private val httpClient by lazy { LocalHttpClient(this, handler) }
    private val stateView by lazy { StateView(this, null) }
    private val adapter by lazy { NoticeSystemAdapter(component) }

    /**
     * Called after a refresh and on an error with nothing shown: an empty list leaves the white
     * page background visible, while a filled list gets its own fixed colour over a transparent
     * root.
     */
    private fun updateBackground() {
        if (adapter.isEmpty) {
            rvNotice.setBackgroundColor(getAppColor(R.color.transparent))
            view.setBackgroundColor(getAppColor(R.color.white))
        } else {
            rvNotice.setBackgroundColor(0xFFEFF0F1.toInt())
            view.setBackgroundColor(getAppColor(R.color.transparent))
        }
    }

    /**
     * Set once a response returns an empty sid, which stops the header listener from requesting
     * more pages.
     */
    private var noMoreData = false

    /**
     * True while a request is in flight, so the header listener cannot start a second overlapping
     * page load; both callbacks clear it.
     */
    private var loading = false

    /**
     * Paging cursor sent as the "sid" parameter; it is cleared on refresh so the first page is
     * requested again.
     */
    private var lastSid: String = ""

    private var noticeType:String = ""

    /**
     * A refresh replaces the list and jumps to the newest item; otherwise an older page is
     * inserted above. For example, if the first visible item is at data position 3 and 10 items
     * arrive, it scrolls to 13, so the same notice stays on screen.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            lastSid = ""
        }
        loading = true
        val callback = object : HttpClientBase.SidArrayCallback<MNoticeSystem>() {
            // The state view is shown only when nothing is listed, so a failed page load keeps
            // existing notices visible.
            override fun onError(error: ClientError?): Boolean {
                if (adapter.isEmpty) {
                    updateBackground()
                    rvNotice.setStateVisible(true)
                }
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(sid: String, data: MutableList<MNoticeSystem>, messageOrRawData: String?) {
                // Saved before the list changes so the next header-triggered load continues from
                // this page.
                lastSid = sid

                // 翻转顺序，最新的通知显示在列表底部
                data.reverse()
                if (isRefresh) {
                    adapter.addItemsClear(data)

                    rvNotice.scrollToPosition(adapter.dataSize - 1)
                    updateBackground()
                } else {
                    // 加载更多
                    val index = rvNotice.getFirstVisibleDataPosition(true)
                    // Older notices go above the current ones, hence insertion at position 0.
                    adapter.addAllAt(0, data)
                    // 保持加载前的可见位置
                    rvNotice.scrollToPosition(index + data.size)
                }

                // An empty cursor from the server marks the last page.
                if (sid.isEmpty()) {
                    noMoreData = true
                }
                rvNotice.setEmptyVisible(adapter.isEmpty)
                loading = false
                // Only a refresh replaces the whole list, so only then is the exposure tracker
                // reset.
                if (isRefresh) {
                    exposureTracker?.reset()
                }
            }
        }
        // The notice type becomes the last path segment; pageSize 10 and the sid cursor are sent
        // as query parameters.
        val url = httpClient.generateAPIUrl("notices/official/$noticeType")
        val params = HashMap<String, String>()
        params["pageSize"] = 10.toString()
        params["sid"] = lastSid
        httpClient.engine.get(CacheConfig.ofStrategy(CacheStrategy.Disable), url, params, callback)
    }

    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        setWindowFlags(
            512
        )
    }

    override fun bindLayout(): Int = R.layout.act_notice_system

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        titleBar.applyStyle()
        // This must be read before the first loadData call because the URL uses it; a missing
        // argument becomes an empty string.
        noticeType = getArgument<String>("key_type") ?: ""

        val title: String = AppUtils.noticeTitle(this, noticeType)
        val emptyView: EmptyView = AppUtils.noticeEmptyView(this, noticeType)
        titleBar.setTitle(title)
        with(rvNotice) {
            setBackgroundColor(getAppColor(R.color.transparent))
            setEmptyView(emptyView)
            setLoadingView(LoadingView(this@NoticeSystemActivity, null))
            setStateView(stateView)
            adapter = this@NoticeSystemActivity.adapter
            // Reaching the top loads the previous page unless the list is empty, no more data
            // remains, or a load is already running.
            headerShownListeners.add(object : RecyclerViewWrapper.HeaderShownListener {
                override fun onHeaderShown() {
                    if (this@NoticeSystemActivity.adapter.isEmpty || noMoreData || loading) return

                    loadData(false)
                }
            })
        }
        // Kept in a field so a successful refresh can reset it.
        exposureTracker = EventExposure.trackRecyclerView(
            component,
            rvNotice,
            1000L,
            AdNavigator.sourceProviderByFlowApply(component)
        )

        // The retry action from the state view shows the loading view and reloads from the first
        // page.
        stateView.setNetworkState {
            rvNotice.setLoadVisible(true)
            loadData(true)
        }
        loadData(true)
    }

    private var exposureTracker: ExposureListener? = null
    companion object {
        const val emptyFlag = 0
    }
}

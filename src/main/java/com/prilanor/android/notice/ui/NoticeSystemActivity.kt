/*
 * Shows a paged list of notices for one notice type, with the oldest at the top and the newest at
 * the bottom. launch passes the type as an Intent extra. performSetupView reads it, picks the
 * title and empty text, wires the list's empty, loading and state views, and starts the first
 * load. loadNotices fetches pages with the sid cursor kept in lastSid, and the scroll listener
 * calls it again when the top row shows; the loading and reachedEnd flags stop overlapping or
 * extra requests. updateBackground moves the background between the list and the root view
 * depending on whether the adapter holds any notices.
 */
package com.prilanor.android.notice.ui

import com.prilanor.android.module.track.EventExposure
import com.prilanor.android.notice.helper.PostViewMessageAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.widget.EmptyStyle
import app.scroll.ExposureListener
import app.agreement.http.LegacyHttpClient
import app.http.core.CacheConfig
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import app.notice.ui.ReloadClickListener
import com.prilanor.android.notice.R
import com.prilanor.android.notice.adapter.NoticeSystemAdapter
import com.prilanor.android.notice.helper.NoticeEventHelper
import com.prilanor.android.progressive.loading.LoadingView
import com.selvinor.SelneLio.model.MNoticeSystem
import app.track.EventNameResolver
import kotlinx.android.synthetic.main.act_notice_system.*
import kotlin.math.abs

class NoticeSystemActivity : LocalActivityBase() {

    private val httpClient by lazy { LegacyHttpClient(this) }
    private val stateView by lazy { StateView(this, null) }
    private val adapter by lazy { NoticeSystemAdapter(this) }
    private var exposureHelper: ExposureListener? = null

    var reachedEnd = false
    var loading = false
    var lastSid = ""
    var noticeType = ""

    companion object {

        /**
         * Starts this screen with the notice type under the "type" extra. performSetupView needs
         * that extra, because it casts the value to a non-null String.
         */
        @JvmStatic
        fun launch(component: ViewComponent, type: String) {
            component.dispatchActivity<java.io.Serializable>(
                Intent(component.appContext, NoticeSystemActivity::class.java).apply {
                    putExtra("type", type)
                },
                null
            )
        }

        /**
         * An empty list stays transparent over a white root view, so the empty or state view sits
         * on white. A non-empty list takes its own fixed color, and the root view turns
         * transparent.
         */
        private fun updateBackground(activity: NoticeSystemActivity) {

            if (activity.adapter.isEmpty) {
                activity.rvNotice.setBackgroundColor(activity.getAppColor(R.color.transparent))
                activity.view.setBackgroundColor(activity.getAppColor(R.color.white))
            } else {
                activity.rvNotice.setBackgroundColor(0xffeff0f1.toInt())
                activity.view.setBackgroundColor(activity.getAppColor(R.color.transparent))
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun getLayoutResId() = R.layout.act_notice_system

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setWindowFlags(512)
    }

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)
        // Registers a fixed event name for this screen with the event name resolver.
        EventNameResolver.mapped[NoticeSystemActivity::class.java] = "消息"
        titleBar.setupDefault()
        noticeType = arguments.bundle?.getSerializable("type") as String
        // Only the three known types get a title and an empty text. Any other type gets an empty
        // title and a null empty text.
        val title = when (noticeType) {
            "selnelioOfficial" -> getAppString(R.string.notice_type_title_official)
            "selnelioAssistant" -> getAppString(R.string.notice_type_title_assistant)
            "agentAssistant" -> getAppString(R.string.notice_type_title_agent)
            else -> ""
        }
        val emptyText = when (noticeType) {
            "selnelioOfficial" -> getAppString(R.string.notice_type_empty_prompt_official)
            "selnelioAssistant" -> getAppString(R.string.notice_type_empty_prompt_assistant)
            "agentAssistant" -> getAppString(R.string.notice_type_empty_prompt_agent)
            else -> null
        }
        val emptyView = EmptyView(this, EmptyStyle().apply {
            this.text = emptyText
            this.prompt = null
        })
        titleBar.setTitle(title.toString())
        rvNotice.apply {
            setBackgroundColor(getAppColor(R.color.transparent))
            setEmptyView(emptyView)
            setLoadingView(LoadingView(this@NoticeSystemActivity, null))
            setStateView(this@NoticeSystemActivity.stateView)
            setAdapter(this@NoticeSystemActivity.adapter)
            // Reaching the top of the list loads the older notices
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Holds the dy of the last scroll that passed the threshold, not the dy of every
                // scroll.
                var lastScrollY = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A load is considered only when dy differs from the last counted dy by more
                    // than 15 and the first data row is in view. For example, lastScrollY 0 and dy
                    // -20 give 20, which counts, while dy -10 does not.
                    if (abs(lastScrollY - dy) > 15 && rvNotice.isDataPositionVisible(0, false)) {
                        if (!this@NoticeSystemActivity.adapter.isEmpty && !reachedEnd && !loading) {
                            loadNotices(false)
                        }
                        lastScrollY = dy
                    }
                }
            })
            // Reports item exposure on this list with a 1000 ms value through
            // PostViewMessageAction. The returned listener is reset after each full reload.
            exposureHelper = EventExposure.trackRecyclerView(this@NoticeSystemActivity, this, 1000L, PostViewMessageAction(this@NoticeSystemActivity))
        }

        with(stateView) {
            // The state view shows the network state and reloads through ReloadClickListener.
            setNetworkState(ReloadClickListener(this@NoticeSystemActivity))
        }
        loadNotices(true)
    }

    /**
     * reset true clears the cursor and replaces the whole list; false fetches the next older page
     * and puts it in front. loading stays true from here until either callback runs.
     */
    fun loadNotices(reset: Boolean) {
        if (reset) {
            lastSid = ""
        }

        loading = true
        val callback = object : HttpClientBase.SidArrayCallback<MNoticeSystem>() {
            override fun onError(error: ClientError?): Boolean {
                // The error state only covers an empty list. When notices are already shown, a
                // failed older page leaves them in place.
                if (adapter.isEmpty) {
                    updateBackground(this@NoticeSystemActivity)
                    rvNotice.setStateVisible(true)
                }
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(sid: String, data: MutableList<MNoticeSystem>, extra: String?) {

                // The returned sid becomes the cursor for the next older page.
                lastSid = sid
                // The page is reversed before use so it matches the list order, which has the
                // newest notice at the bottom.
                data.reverse()
                if (reset) {
                    adapter.replaceAll(data)
                    // A fresh list opens at its newest notice.
                    rvNotice.scrollToPosition(adapter.listSize() - 1)
                    updateBackground(this@NoticeSystemActivity)
                } else {
                    // Remembers the last visible row before the prepend, then shifts it by the
                    // page size so the same notice stays in view. For example, row 4 with 10 new
                    // notices scrolls to row 14.
                    val first = rvNotice.getLastVisibleDataPosition(true)
                    adapter.addAllAt(0, data)
                    rvNotice.scrollToPosition(first + data.size)
                }
                // An empty sid marks the last page, and the scroll listener then stops loading
                // more.
                if (sid.isEmpty()) {
                    reachedEnd = true
                }

                rvNotice.setEmptyVisible(adapter.isEmpty)
                loading = false
                if (reset) {
                    exposureHelper?.reset()
                }
            }
        }
        val url = httpClient.generateAPIUrl("notices/official/${noticeType}")
        // Asks for ten notices after the lastSid cursor, where an empty sid, as after a reset,
        // asks for the first page. The request is sent with CacheStrategy.Disable.
        val params = HashMap<String, String>()
        params["pageSize"] = 10.toString()
        params["sid"] = lastSid
        httpClient.engine.get(CacheConfig.of(CacheStrategy.Disable), url, params, callback)
    }
}

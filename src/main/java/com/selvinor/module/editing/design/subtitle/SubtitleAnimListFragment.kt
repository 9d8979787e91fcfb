/*
 * Loads subtitle animations for one category into a SubtitleAnimAdapter, 20 per request, and pages
 * with the sid cursor that each response returns. The `loading` flag and `lastSid` are shared by
 * setup, the visibility handler and the response callback, and together they decide whether a new
 * request starts. On intro lists, a "none" entry is placed ahead of the received items.
 */
package com.selvinor.module.editing.design.subtitle

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.http.banner.ServiceLocator
import app.editing.subtitle.SubtitleAnimListRefreshListener
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import selnelio.medialib.common.MCommonCat
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import app.util.AppUtils

class SubtitleAnimListFragment(
    private val isIntro: Boolean,
    private val category: MCommonCat,
    private val callBack: ValueCallback<MSubtitleAnim>
) : MediaPagerStaticBase() {
    private val httpClient by lazy { ServiceLocator.create(MediaApi::class.java, this) }
    private val adapter by lazy { SubtitleAnimAdapter(this, category.id, callBack) }
    /**
     * Paging cursor: it is empty until the first success, then holds that response's sid, which
     * the next request sends back.
     */
    @JvmField var lastSid = ""
    /**
     * Stays true while a request is outstanding; onError and onSuccess both reset it, so a failure
     * does not block later loads.
     */
    @JvmField var loading = false

    override fun bindLayout(): Int = R.layout.media_frag_common_list

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        (getView()?.findViewById<View>(R.id.rvData) as RecyclerViewWrapper).setAdapter(adapter)

        (getView()?.findViewById<View>(R.id.rvData) as RecyclerViewWrapper).scrollIdleListeners.add(SubtitleAnimListRefreshListener(this))

        // Starts only the first load: it is skipped if a request is already running or a cursor is
        // already stored.
        if (!loading && TextUtils.isEmpty(lastSid)) loadAnimList()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Retries when the page becomes visible with nothing shown, for example after the first
        // request failed.
        if (visible && !loading && adapter.isEmpty()) {
            loadAnimList()
        }
    }

    /**
     * Does not check `loading` itself, so callers must test it to avoid running two requests at
     * once.
     */
    fun loadAnimList() {
        loading = true

        httpClient.getSubtitleAnimList(category.id, lastSid, 20, object : HttpClientBase.SidArrayCallback<MSubtitleAnim>(this) {
            override fun onError(error: ClientError?): Boolean {
                loading = false
                return super.onError(error)
            }

            override fun onSuccess(sid: String, data: List<MSubtitleAnim>, extra: String?) {
                lastSid = sid
                loading = false

                // Runs only while the adapter is still empty, so the none entry ends up first and
                // is added only once.
                if (isIntro && adapter.isEmpty()) {
                    val none = AppUtils.createNoneSubtitleAnim().apply { categoryId = category.id }
                    adapter.addItem(none)
                }

                // `apply` changes the received objects and returns them, so fixData holds the same
                // instances, each tagged with this category's id.
                val fixData = data.map {
                    it.apply { categoryId = category.id }
                }

                adapter.addAll(fixData)
            }
        })
    }
}

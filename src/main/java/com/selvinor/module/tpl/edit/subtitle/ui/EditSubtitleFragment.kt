package com.selvinor.module.tpl.edit.subtitle.ui

import android.os.Bundle
import android.view.View
import app.media.effect2.MediaHttpClient
import app.tpl.album.identify.PostPaidHelper
import app.tpl.subtitle.binding.SubtitleLoadListener
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.tpl.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.subtitle.SubtitleEntity

/**
 * Subtitle page of the template editor: pages the subtitle styles from the server into a
 * [SubtitleAdapter]; a downloaded style goes to [subtitleCallback].
 */
class EditSubtitleFragment : MediaPagerStaticBase() {

    /**
     * Must be set before onSetupView, the adapter is built there with it.
     */
    lateinit var subtitleCallback: Callback

    @JvmField
    var loading = false

    /**
     * Cursor of the next page; empty before the first page and after the last one.
     */
    @JvmField
    var sid: String? = ""

    private var firstPageLoaded = false

    private val httpClient: MediaHttpClient by lazy { MediaHttpClient(this) }

    private var adapter: SubtitleAdapter? = null

    override fun bindLayout(): Int {
        return R.layout.common_frag_list_rv
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        adapter = SubtitleAdapter(this, subtitleCallback)
        contentView.findViewById<RecyclerViewWrapper>(R.id.rvData).run {
            this.adapter = this@EditSubtitleFragment.adapter
            scrollIdleListeners.add(SubtitleLoadListener(this@EditSubtitleFragment))
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // The first page is fetched once the page shows; a failed first page is retried here.
        if (visible && !loading && !firstPageLoaded) {
            loadSubtitles()
        }
    }

    fun loadSubtitles() {
        loading = true
        // Asks for 20 subtitles after sid. An empty sid fetches the first page.
        httpClient.loadSubtitles(sid ?: "", 20, object : HttpClientBase.SidArrayCallback<SubtitleEntity>() {

            override fun onSuccess(sid: String, data: MutableList<SubtitleEntity>, format: String?) {
                this@EditSubtitleFragment.sid = sid
                loading = false
                firstPageLoaded = true
                adapter?.addAll(data)
            }

            override fun onError(error: ClientError?): Boolean {
                // Clearing the flag lets the next scroll or visibility change retry.
                loading = false
                return super.onError(error)
            }
        })
    }

    /**
     * Host of the subtitle page: post-paid state and the chosen subtitle.
     */
    interface Callback {
        fun getPayManager(): PostPaidHelper
        fun hasThemeInfo(): Boolean
        fun onSubtitleChanged(subtitle: SubtitleEntity)
        val isPostPaidProcess: Boolean
    }
}

/*
 * Shows one category's effects in a drag-refresh list backed by EffectAdapter, loading them a page
 * at a time from MediaApi. loadEffects sets the loading flag and requests 20 effects for the
 * category from the cursor held in sid. On success it stores the cursor the server returns and
 * passes the data to AppUtils.updateListView; on error it clears the flag and finishes the
 * refresh. The first load runs when the page becomes visible with an empty adapter. An
 * EffectListLoadMoreListener built on this fragment is added to the list's footer-shown listeners.
 */
package com.selvinor.module.editing.design.effect

import android.os.Bundle
import android.view.View
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.effect.MEditEffect
import app.util.AppUtils
import app.http.banner.ServiceLocator
import editing.effect.list.EffectListLoadMoreListener

class EffectListFragment(
    private val category: String,
    private val listener: MediaEffectFragment.OnEffectSelectListener,
) : MediaPagerStaticBase() {

    private val httpClientLazy = lazy {
        ServiceLocator.createApi(MediaApi::class.java, this)
    }

    private val adapterLazy = lazy {
        EffectAdapter(this, listener)
    }

    /**
     * Set for the whole request and cleared by both callbacks, so onVisibilityChanged does not
     * start a second load while one is running.
     */
    @JvmField var loading: Boolean = false

    /**
     * Starts empty for the first page and is replaced by each successful response, so the next
     * request continues from there.
     */
    @JvmField var sid: String = ""

    fun loadEffects() {
        this.loading = true

        this.httpClientLazy.value!!.getEffectList(
            this.category, this.sid,
            20,
            object : HttpClientBase.SidArrayCallback<MEditEffect>() {

                override fun onSuccess(
                    sid: String, data: MutableList<MEditEffect>, extra: String?,
                ) {
                    this@EffectListFragment.sid = sid
                    this@EffectListFragment.loading = false

                    AppUtils.updateListView(
                        this@EffectListFragment.view?.findViewById<DragRefreshRecyclerView>(R.id.rvRefresh),
                        false, sid, data, false, 8
                    )
                }

                override fun onError(error: ClientError?): Boolean {
                    this@EffectListFragment.loading = false

                    AppUtils.finishRefresh(
                        this@EffectListFragment.view?.findViewById<DragRefreshRecyclerView>(R.id.rvRefresh), false,
                        1
                    )
                    // The loading flag and refresh state are reset before deferring to the base
                    // error handling, so a failed load can be retried.
                    return super.onError(error)
                }

            })
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_effect_list
    }

    override fun onSetupView(parent: View, savedInstanceState: Bundle?) {
        super.onSetupView(parent, savedInstanceState)
        // The adapter is created lazily with this fragment, so it exists once the view is set up.
        this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)!!
            .setAdapter(this.adapterLazy.value)

        (this.view?.findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh)!!.originView as RecyclerViewWrapper)
            .also {
                it.footerShownListeners.add(EffectListLoadMoreListener(this))
            }
    }

    override fun onVisibilityChanged(visible: Boolean, self: Boolean) {
        super.onVisibilityChanged(visible, self)

        // A load starts only when the page is visible, no request is in flight, and the adapter
        // holds no items.
        if (visible && !this.loading && this.adapterLazy.value.isEmpty3()) {
            this.loadEffects()
        }
    }
}

/*
 * Fetches transitions for one category in pages of 20 and feeds them into a TransitionAdapter
 * shown in the rvData list. The first load starts when the page becomes visible with an empty
 * adapter and no request in flight. Later pages use the cursor returned by the previous response,
 * and the loading flag keeps requests from overlapping.
 */
package com.selvinor.module.editing.design.transitions

import android.os.Bundle
import android.view.View
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import app.http.banner.ServiceLocator
import app.media.transition.TransitionListLoadMore
import app.media.transition.TransitionUtils
import selnelio.medialib.common.MCommonCat
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.transition.MTransition

/** 转场列表加载
 *
 */
class TransitionListFragment(
    val category: MCommonCat,
    private val selectFirst: Boolean,
    private val listener: MediaTransitionFragment.TransitionChangeListener
) : MediaPagerStaticBase() {

    private val adapter: TransitionAdapter by lazy {
        TransitionAdapter(this, listener)
    }

    private val mediaApi by lazy {
        ServiceLocator.getService(MediaApi::class.java, this)
    }

    /**
     * Set before each request and cleared on both success and error, so onVisibilityChanged won't
     * start a second request meanwhile.
     */
    @JvmField var loading = false

    @JvmField var cursor = ""

    fun loadTransitions() {
        loading = true
        mediaApi.getTransitionList(
            category.id, cursor, 20, object : HttpClientBase.SidArrayCallback<MTransition>(this) {
                override fun onError(t: ClientError?): Boolean {
                    loading = false
                    return super.onError(t)
                }

                override fun onSuccess(sid: String, data: MutableList<MTransition>, hideMsg: String?) {
                    // The returned sid becomes the cursor for the next page request.
                    cursor = sid
                    loading = false

                    // The empty transition is added only while the adapter is still empty, so it
                    // takes position 0 before every fetched item and starts checked.
                    if (selectFirst && adapter.isEmpty()) {
                        adapter.addItem(TransitionUtils.createNullTransition().apply {
                            this.cateId = category.id
                        })
                        adapter.checkPosition(0)
                    }

                    // Each fetched item is tagged with this category's id before it is appended.
                    adapter.addAll(data.map {
                        it.cateId = category.id
                        it
                    })
                }
            }
        )
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_common_list
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        (view?.findViewById<View>(R.id.rvData) as RecyclerViewWrapper).adapter = adapter
        (view?.findViewById<View>(R.id.rvData) as RecyclerViewWrapper).scrollIdleListeners.add(TransitionListLoadMore(this))
    }

    override fun onVisibilityChanged(visible: Boolean, fromRoot: Boolean) {
        super.onVisibilityChanged(visible, fromRoot)
        // Example: if the first page comes back empty and selectFirst is false, the adapter stays
        // empty, and the next visible change requests again with the new cursor.
        if (visible && !loading && adapter.isEmpty()) {
            loadTransitions()
        }
    }
}

/*
 * Shows one category's transitions, paging them from EffectApi into a TransitionAdapter. The first
 * page loads when the fragment becomes visible with an empty adapter, and later pages load from
 * the list's load-more hook. The sid returned by the server serves as the paging cursor. The
 * isLoading flag is set before each request and cleared in both result callbacks, which keeps
 * requests from overlapping.
 */
package selnelio.medialib.module.editv2.transition

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.view.recycler.RecyclerViewWrapper

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase

import media.effect.http.EffectApi

class TransitionListFragment(
    private val commonCat: MCommonCat,
    private val isIntro: Boolean,
    private val callback: MediaTransitionFragment.OnTransitionPickListener
) : MediaPagerStaticBase() {

    private val httpClient by lazy { DpHttp.createHttp(this, this.handler, EffectApi::class.java) }
    private val adapter by lazy { TransitionAdapter(this, callback) }
    private var sid = ""
    private var isLoading = false

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The same list view gets both the adapter and a load-more listener.
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvData).adapter = adapter
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvData).loadMoreListeners.add(object : RecyclerViewWrapper.OnLoadMoreListener {
            override fun onLoadMore() {
                // Paging continues only while sid is non-empty, so it cannot start before the
                // first successful page, and a response with an empty sid ends it.
                if (!this@TransitionListFragment.isLoading && !TextUtils.isEmpty(sid)) {
                    loadTransitions()
                }
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)

        // Loads the first page lazily, when the fragment becomes visible with nothing listed.
        if (visible && !isLoading && adapter.isEmpty) {
            loadTransitions()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadTransitions() {
        isLoading = true
        // Asks for 20 items of this category after the current sid; the first request sends the
        // initial empty sid.
        httpClient.getTransitionList(commonCat.id, sid, 20,
            object : HttpClientBase.SidArrayCallback<MTransition>(this) {
                override fun onSuccess(sid: String, list: List<MTransition>, extra: String?) {
                    this@TransitionListFragment.sid = sid
                    isLoading = false

                    // Intro lists get EMPTY_TRANSITION prepended and checked on their first
                    // successful page, so a first page of 20 items yields 21 rows with the empty
                    // one at position 0.
                    if (isIntro && adapter.isEmpty) {
                        val emptyTransition = MTransition.EMPTY_TRANSITION
                        emptyTransition.cateId = commonCat.id
                        adapter.addItem(emptyTransition)
                        adapter.check(TransitionAdapter.DEFAULT_POSITION)
                    }
                    // Each fetched item is tagged with this category's id before being appended.
                    adapter.addItems(list.mapTo(ArrayList<MTransition>()) {
                        it.cateId = commonCat.id
                        it
                    })
                }

                // Clearing isLoading lets a later visibility change or scroll retry the request,
                // with sid left unchanged.
                override fun onError(error: ClientError?): Boolean {
                    isLoading = false
                    return super.onError(error)
                }
            })
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_common_list
    }
}

/*
 * Shows one category's effects page by page, twenty at a time, through EffectAdapter. sid is the
 * paging cursor returned with each page and sent with the next request. The loading flag blocks a
 * second request while one is in flight. The first page loads when the fragment becomes visible
 * with an empty adapter; later pages come from load-more.
 */
package selnelio.medialib.module.editv2.effect

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.effect.MEditEffect
import ext.ui.view.finishLoadError
import ext.ui.view.finishLoadSuccess
import kotlinx.android.synthetic.main.media_frag_effect_list.*
import media.core.api.EffectApi

class EffectListFragment(
    private val categoryId: String,
    private val callback: MediaEffectFragment.EffectCallback
) : MediaPagerStaticBase() {

    /**
     * Empty until the first page arrives, so the first request starts from the beginning.
     */
    private var sid: String = ""
    private var loading = false

    private val httpClient by lazy { DpHttp.createHttp(this,handler, EffectApi::class.java) }

    private val mAdapter by lazy { EffectAdapter(this,callback) }

    override fun bindLayout(): Int = R.layout.media_frag_effect_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        rvRefresh.adapter = mAdapter

        // Load-more is ignored while a request is loading or while sid is empty. That covers the
        // time before the first page and after any page that returns an empty sid.
        rvRefresh.originView.loadMoreListeners.add(object : RecyclerViewWrapper.OnLoadMoreListener {
            override fun onLoadMore() {
                if (!loading && !TextUtils.isEmpty(sid)){
                    loadEffects()
                }
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible){
            if (!loading){
                // An adapter that already has items is left unchanged, so becoming visible again
                // does not reload.
                if (!mAdapter.isEmpty){

                }else{
                    loadEffects()
                }
            }
        }
    }

    /**
     * loading is set before the request and cleared by both callbacks; onSuccess stores the new
     * sid before handing the items to the list.
     */
    private fun loadEffects() {
        loading = true
        httpClient.getEffectList(
            categoryId,sid,20,object :HttpClientBase.SidArrayCallback<MEditEffect>(){
                override fun onError(error: ClientError?): Boolean {
                    loading = false
                    rvRefresh.finishLoadError()
                    return super.onError(error)
                }

                override fun onSuccess(sid: String, items: MutableList<MEditEffect>, ret: String?) {
                    this@EffectListFragment.sid = sid
                    loading = false
                    rvRefresh.finishLoadSuccess(false,sid,items)
                }
            })
    }
}

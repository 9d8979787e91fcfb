/*
 * Shows a pageable list of dynamic effects and a clear-effect icon for the media editor. Pages
 * come from /v2/dynamicEffect twenty at a time. Each response's sid is the cursor for the next
 * request. A fetch starts on the list's load-more event, or when the page becomes visible while
 * the adapter is empty. The loading flag is set before a request and cleared in both the success
 * and error callbacks, so requests do not overlap. Effect state and item events go through the
 * EffectCallback, which is also handed to EffectAdapter.
 */
package selnelio.medialib.module.edit.effect.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.effect.MEditEffect
import app.media.http.MediaHttpClient
import lib.common.core.http.cache.CacheStrategies
import java.util.concurrent.TimeUnit

class EditEffectFragment(
    private var callback: EditEffectFragment.EffectCallback? = null
) : MediaPagerStaticBase() {

    private lateinit var adapter: EffectAdapter
    private val httpClient = lazy { MediaHttpClient(this) }

    /**
     * Paging cursor. It is empty before the first page and is then replaced by the sid from each
     * successful response. Load-more only fetches while it is non-empty, so a response with an
     * empty sid ends paging.
     */
    private var sid = ""
    private var loading = false

    override fun bindLayout() = R.layout.media_frag_edit_effect

    /**
     * Syncs the clear-effect icon with the callback's checked state and does nothing without a
     * callback. It needs the view to exist, because requireView throws otherwise.
     */
    fun updateCheckState() {
        if (callback != null) {
            requireView().run {
                findViewById<CheckImageView>(R.id.ivEffect)
                    .isChecked = callback!!.isEffectChecked()
            }
        }
    }

    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)

        adapter = EffectAdapter(this, callback)

        requireView().run {
            /*  组装控件  */
            findViewById<RecyclerViewWrapper>(R.id.rvEffect).run {
                setAdapter(this@EditEffectFragment.adapter)

                loadMoreListeners.add(object : RecyclerViewWrapper.OnLoadMoreListener {
                    override fun onLoadMore() {
                        // Load-more is ignored while a request is in flight and before the first
                        // page has supplied a cursor.
                        if (!loading && !TextUtils.isEmpty(sid)) {
                            loadData()
                        }
                    }
                })
            }

            /*  清除效果  */
            findViewById<CheckImageView>(R.id.ivEffect)
                .setOnClickListener {
                    // Clearing only happens while an effect is checked; otherwise a tap on the
                    // icon does nothing here.
                    if (callback != null && callback!!.isEffectChecked()) {
                        callback!!.clearEffect()
                    }
                }
        }
    }

    fun loadData() {
        /*  设置状态  */
        loading = true

        val client = httpClient.value

        // Responses are cached for one minute by a timed strategy. The sid parameter carries the
        // current cursor, which is empty on the first request.
        client.engine.get(
            CacheStrategies.timed(1, TimeUnit.MINUTES, true),
            client.generateAPIUrlWithoutPrefix("/v2/dynamicEffect"),

            KeyValuePair.convert2Map(
                KeyValuePair("sid", sid),
                KeyValuePair("pageSize", 20.toString())
            ),

            object : HttpClientBase.SidArrayCallback<MEditEffect>() {
                override fun onError(e: ClientError?): Boolean {
                    loading = false
                    return super.onError(e)
                }

                override fun onSuccess(sid: String, data: List<MEditEffect>, msg: String?) {
                    // The fragment's sid is qualified because the callback parameter shadows it.
                    // The new page is appended to the adapter after loading is cleared.
                    this@EditEffectFragment.sid = sid
                    loading = false

                    /*  特效列表  */
                    adapter.addItems(data)
                }
            }
        )
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)

        // The first page is requested when the page turns visible with an empty list. The loading
        // check prevents a second request while one is pending.
        if (visible && !loading && adapter.isEmpty) {
            loadData()
        }
    }

    interface EffectCallback {
        fun isPostPaidProcess(): Boolean
        fun isEffectChecked(): Boolean
        fun clearEffect()
        fun shouldShowPayDialog(): Boolean
        fun onEffectPreview(effect: MEditEffect)
        fun onEffectLongPressEnd(effect: MEditEffect)
    }
}

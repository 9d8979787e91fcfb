/*
 * Shows an effect list that is filled page by page from the "/v2/dynamicEffect" endpoint.
 * onSetupView creates the adapter and wires the scroll-idle loader and the confirm click. When the
 * fragment becomes visible with an empty adapter and no request in flight, loadEffects fetches 20
 * items. The sid returned by each successful response is sent with the next request, and the
 * loading flag stops overlapping requests.
 */
package com.selvinor.module.tpl.edit.effect.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import h.d.a.d.binding.ViewBindingLazy
import app.http.core.CacheConfig
import app.media.effect2.MediaHttpClient
import app.tpl.album.identify.PostPaidHelper
import app.tpl.edit.effect.touch.EffectConfirmClickListener
import app.tpl.edit.effect.touch.EffectLoadListener
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.databinding.MediaFragEditEffectBinding
import selnelio.medialib.module.edit.effect.MEditEffect
import java.util.concurrent.TimeUnit

class EditEffectFragment(
    @JvmField
    var callback: EditEffectCallback? = null
) : MediaPagerStaticBase() {

    interface EditEffectCallback {

        // 增值识别
        val postPaidHelper: PostPaidHelper
        // 特效是否可用
        val isEffectAvailable: Boolean
        // 有效果
        val isEffectChecked: Boolean
        // 是增值流程
        val isPostPaidProcess: Boolean
        // 特效选中
        fun onEffectSelected(effect: MEditEffect)
        // 特效取消
        fun onEffectDismiss()
        // 特效使用
        fun onEffectApplied(effect: MEditEffect)
    }

    /**
     * Assigned in onSetupView; onVisibilityChanged and onSuccess use it, so both must run after
     * setup.
     */
    lateinit var adapter: EffectAdapter

    /**
     * Set before each request and cleared in both the error and success callbacks.
     */
    @JvmField
    var loading = false

    /**
     * Empty for the first request; each success replaces it with the sid from the response.
     */
    @JvmField
    var sid = ""

    /**
     * Lazy, so the client is only created on the first loadEffects call.
     */
    private val httpClientLazy = lazy { MediaHttpClient(this) }
    private val httpClient by httpClientLazy

    private val bindingLazy = ViewBindingLazy(MediaFragEditEffectBinding::class.java)
    val binding by bindingLazy

    init {
        setViewProvider(bindingLazy)
    }

    fun loadEffects() {
        loading = true
        // Responses may be served from cache for up to one minute.
        httpClient.engine.get(CacheConfig.customLoadStale(1, TimeUnit.MINUTES, true),
            httpClient.generateAPIUrlWithoutPrefix("/v2/dynamicEffect"),
            KeyValuePair.convert2Map(KeyValuePair("sid", sid), KeyValuePair("pageSize", 20.toString())),
            object : HttpClientBase.SidArrayCallback<MEditEffect>() {
                // Clearing the flag on error lets a later visibility change start the request
                // again.
                override fun onError(error: ClientError?): Boolean {
                    loading = false
                    return super.onError(error)
                }
                override fun onSuccess(sid: String, data: List<MEditEffect>, desc: String?) {
                    this@EditEffectFragment.sid = sid
                    loading = false
                    // Results are appended, so successive pages build up one list.
                    adapter.addAll(data)
                }
            })
    }

    /**
     * Does nothing while no callback is set.
     */
    fun refreshEffectCheck() {
        callback?.let {
            binding.ivEffect.isChecked = it.isEffectChecked
        }
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        adapter = EffectAdapter(this, callback)
        binding.rvEffect.adapter = adapter
        binding.rvEffect.scrollIdleListeners.add(EffectLoadListener(this))
        binding.ivEffect.setOnClickListener(EffectConfirmClickListener(this))
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // For example, the first time the fragment is shown, the adapter is empty and loading is
        // false, so a fetch starts. Showing it again after items have arrived triggers no fetch.
        if (visible && !loading && adapter.isEmpty3) loadEffects()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}

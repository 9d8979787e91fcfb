/*
 * Contract for an ad display component. It takes ad sources and loads ads for a slot at a given
 * offset and size ratio. It can refresh or request a number of ads through callbacks. It renders
 * splash, native or full ads into the views supplied, and exposes the lists of cached and loaded
 * ads.
 */
package app.media.api

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import ad.core.AdListCallback
import ad.core.AdLoadCallback2
import ad.core.AdParamsHolder
import ad.core.SizeRatio
import app.ad.AdInfo
import com.prilanor.android.ad.common.AdSource

interface AdDisplay {

    /**
     * autoReport defaults to null, so callers may leave it out.
     */
    fun setSources(resources: List<AdSource>, autoReport: Boolean? = null)

    /**
     * Results arrive through the callback as AdInfo items.
     */
    fun loadSlot(adId: String, offset: Int, ratio: SizeRatio<Int>, callback: AdListCallback<AdInfo>)

    fun refresh(reset: Boolean, callback: AdListCallback<AdInfo>)

    /**
     * Must be called on the main thread, as the annotation declares.
     */
    @MainThread
    fun requestAds(count: Int, listener: AdLoadCallback2<AdParamsHolder>)

    fun showSplash(adSource: String, context: Activity, container: ViewGroup, spliceFb: View)

    fun bindNative(
        host: Context,
        adSource: String,
        container: FrameLayout,
        source: View,
        extras: List<View>
    )

    /**
     * The optional cover bitmap and extra views are passed along with the container the ad is
     * shown in.
     */
    fun show(
        host: Activity,
        adSource: String,
        isVideo: Boolean,
        count: Int,
        cover: Bitmap?,
        container: ViewGroup,
        extras: List<View>
    )

    /**
     * Read-only views of the ad lists; callers cannot add to them through this type.
     */
    val cachedAds: List<AdInfo>
    val loadedAds: List<AdInfo>

}

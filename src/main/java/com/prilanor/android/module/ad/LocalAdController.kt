/*
 * Each request walks the source list from index 0, and every source that reports an error hands on
 * to the next index. An ad list load appends what it gets to both kept lists before calling the
 * caller's list callback. A reward request shows the page's loading view first and always posts
 * HideLoadingTask at the end. A splash request only hides its container when the ad errors, is
 * dismissed or ends. bindNative and show only check the kept ads by name and hide the container
 * when none match.
 */
package com.prilanor.android.module.ad

import ad.core.AdListCallback
import ad.core.AdLoadCallback
import ad.core.AdLoadCallback2
import ad.core.AdLoader
import ad.core.AdParamsHolder
import ad.core.AdRequest
import ad.core.AdView
import ad.core.SizeRatio
import ad.core.StubAdLoadCallback
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.AdInfo
import app.ad.HideLoadingTask
import app.media.api.AdDisplay
import com.prilanor.android.ad.common.ADType
import com.prilanor.android.ad.common.AdProvider
import com.prilanor.android.ad.common.AdSource
import com.prilanor.android.app.core.ViewComponent

/**
 * The ads of one page: loads feed slots and reward ads from the registered ad sources (ADService) in
 * the order set by setSources, and keeps what was loaded. A source with no fill moves on to the next;
 * when none fills, the caller's failure path runs.
 */
class LocalAdController(@JvmField val viewComponent: ViewComponent) : AdDisplay {

    /**
     * Handed to every provider and used to post HideLoadingTask, so that work runs on the main
     * thread after the current callback returns.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Also fixes the fallback order. With the default [TT, GDT], a TT error moves to GDT, and a
     * GDT error reaches index 2 and fails.
     */
    private var sources: List<AdSource> = listOf(AdSource.TT, AdSource.GDT)
    private var autoReport = true
    /**
     * Kept by loadSlot so that refresh can repeat the same slot; it stays null until the first
     * loadSlot.
     */
    private var lastSlot: Triple<String, Int, SizeRatio<Int>>? = null
    private val cached = ArrayList<AdInfo>()
    private val loaded = ArrayList<AdInfo>()

    /** Set once a reward ad has run to its end. */
    @JvmField
    var mRewardEarned = false

    /** Set once a reward ad request has finished (shown or failed). */
    @JvmField
    var loadingDone = false

    /**
     * Both getters hand out the backing lists themselves, so callers see later additions and the
     * clears made by refresh(true).
     */
    override val cachedAds: List<AdInfo>
        get() = cached

    override val loadedAds: List<AdInfo>
        get() = loaded

    override fun setSources(resources: List<AdSource>, autoReport: Boolean?) {
        sources = resources
        // A null autoReport keeps the value already set; the source list is always replaced.
        if (autoReport != null) this.autoReport = autoReport
    }

    override fun loadSlot(adId: String, offset: Int, ratio: SizeRatio<Int>, callback: AdListCallback<AdInfo>) {
        // Saved before loading, so a refresh that follows a failed load still retries this slot.
        lastSlot = Triple(adId, offset, ratio)
        loadFrom(0, ADType.Feed, adId, ratio, 1, callback)
    }

    override fun refresh(reset: Boolean, callback: AdListCallback<AdInfo>) {
        // Only a reset empties the lists; without it, a refresh appends the new fill after the old
        // entries.
        if (reset) {
            cached.clear()
            loaded.clear()
        }
        val slot = lastSlot
        // Without an earlier loadSlot there is nothing to reload, and the failure is reported
        // synchronously with code -1.
        if (slot == null) {
            callback.onLoadFailed(-1, "no slot")
            return
        }
        loadFrom(0, ADType.Feed, slot.first, slot.third, 1, callback)
    }

    /** Tries the sources from index on until one fills. */
    private fun loadFrom(index: Int, type: ADType, adId: String, ratio: SizeRatio<Int>, count: Int, callback: AdListCallback<AdInfo>) {
        // Reached once every source has errored, or at once when the list is empty, which gives
        // one onLoadFailed(-1, "no ad fill").
        if (index >= sources.size) {
            callback.onLoadFailed(-1, "no ad fill")
            return
        }
        val source = sources[index]
        val provider: AdProvider<AdView<*>> = AdLoader.createProvider(
            viewComponent.appContext, handler, source, AdRequest(type, adId, ratio),
            object : AdLoadCallback<AdView<*>> {
                override fun onError(code: Int, message: String) {
                    // The retry is started from inside the failing source's callback, so the chain
                    // moves one source per error and never runs two sources at once.
                    loadFrom(index + 1, type, adId, ratio, count, callback)
                }

                // Success here gives no list yet; results arrive through onAdsLoaded.
                override fun onLoadSuccess(responseJson: String?) {
                }

                override fun onAdsLoaded(views: List<AdView<*>>) {
                    // One AdInfo per returned view, all tagged with the source that filled and the
                    // requested id; an empty list still reaches the caller as an empty list.
                    val infos = views.map { AdInfo(source, adId) }
                    loaded.addAll(infos)
                    cached.addAll(infos)
                    callback.onListLoaded(infos.toMutableList())
                }
            })
        provider.load(count)
    }

    override fun requestAds(count: Int, listener: AdLoadCallback2<AdParamsHolder>) {
        // Both flags are cleared first, so values from an earlier request never leak into this
        // one.
        loadingDone = false
        mRewardEarned = false
        listener.onStart()
        viewComponent.showLoading("")
        requestRewardFrom(0, count, listener)
    }

    private fun requestRewardFrom(index: Int, count: Int, listener: AdLoadCallback2<AdParamsHolder>) {
        if (index >= sources.size) {
            // The hide is posted, so onLoadFailed and onStop reach the listener before the loading
            // view goes away.
            handler.post(HideLoadingTask(this, listener))
            listener.onLoadFailed(-1, "no ad fill")
            listener.onStop()
            return
        }
        val source = sources[index]
        val provider: AdProvider<AdView<*>> = AdLoader.createProvider(
            viewComponent.appContext, handler, source,
            AdRequest(ADType.Feed, AdLoader.getSourceId(source), SizeRatio(0, 0)),
            object : AdLoadCallback<AdView<*>> {
                override fun onError(code: Int, message: String) {
                    requestRewardFrom(index + 1, count, listener)
                }

                override fun onLoadSuccess(responseJson: String?) {
                }

                override fun onAdsLoaded(views: List<AdView<*>>) {
                    // True when the fill returned at least one view; onRelease and onStop follow
                    // in either case.
                    mRewardEarned = views.isNotEmpty()
                    handler.post(HideLoadingTask(this@LocalAdController, listener))
                    listener.onRelease()
                    listener.onStop()
                }
            })
        // A count of 0 or less still asks for one ad.
        provider.load(maxOf(count, 1))
    }

    override fun showSplash(adSource: String, context: Activity, container: ViewGroup, spliceFb: View) {
        // The name is matched against the current sources, ignoring case; when nothing matches, it
        // returns without touching the container.
        val source = sources.firstOrNull { it.name.equals(adSource, ignoreCase = true) } ?: return
        val provider: AdProvider<AdView<*>> = AdLoader.createProvider(
            context, handler, source, AdRequest(ADType.Welcome, AdLoader.getSourceId(source), SizeRatio(0, 0)), null
        )
        // The provider was created with a null callback, so this object is the only listener for
        // the splash.
        provider.loadSplash(container, spliceFb, object : StubAdLoadCallback() {
            override fun onError(code: Int, message: String) {
                container.visibility = View.GONE
            }

            override fun onLoadSuccess(responseJson: String?) {
            }

            override fun onDismissed() {
                container.visibility = View.GONE
            }

            override fun onEnd() {
                container.visibility = View.GONE
            }

            override fun onAdsLoaded(views: List<AdView<*>>) {
            }
        })
    }

    /** Nothing is cached without a fill, so there is nothing to bind. */
    override fun bindNative(host: Context, adSource: String, container: FrameLayout, source: View, extras: List<View>) {
        // A match needs a cached ad whose type name equals adSource, ignoring case. With a match,
        // this method changes nothing.
        if (cached.none { it.adType.name.equals(adSource, ignoreCase = true) }) {
            container.visibility = View.GONE
        }
    }

    /**
     * Same check as bindNative; isVideo, count, cover and extras play no part in it.
     */
    override fun show(host: Activity, adSource: String, isVideo: Boolean, count: Int, cover: Bitmap?, container: ViewGroup, extras: List<View>) {
        if (cached.none { it.adType.name.equals(adSource, ignoreCase = true) }) {
            container.visibility = View.GONE
        }
    }
}

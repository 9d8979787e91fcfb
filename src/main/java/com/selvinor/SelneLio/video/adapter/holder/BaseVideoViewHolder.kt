/*
 * Base for pager page holders that each show one VideoMerge item and drive an ExoPlayerView
 * supplied by the subclass. Selection starts playback, and the lazily built PlayerMonitor relays
 * player callbacks to empty open hooks that subclasses override. On recycle the holder records its
 * adapter position and then renders, so getItem reads from the adapter's list at that index.
 */
package com.selvinor.SelneLio.video.adapter.holder

import android.view.MotionEvent
import android.view.View
import com.prilanor.android.module.base.LocalPagerHolderBase
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.player.MediaException
import com.prilanor.android.system.NetState
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.video.adapter.VideoVerticalAdapter
import app.log2.Logger
import app.player.ui.PlayerListener.CompositeListener
import app.video.detail.binder.BinderSet
import java.util.Collections

abstract class BaseVideoViewHolder(
    val adapter: VideoVerticalAdapter,
    val pageConfig: BinderSet,
    view: View
) : LocalPagerHolderBase<VideoMerge>(view, adapter.component) {
    /**
     * Built on first access with no locking, so it should be read from one thread; the monitor
     * holds this holder to check selection and call its hooks.
     */
    val playMonitor = lazy(LazyThreadSafetyMode.NONE) { PlayerMonitor(this) }
    private val log = Logger(javaClass.simpleName, null)
    /**
     * Stays -1 until the first onRecycle; while negative, getItem defers to the base class.
     */
    protected var index = -1

    abstract fun getPlayerView(): ExoPlayerView?

    override fun onSelectionChanged(selected: Boolean) {
        // Only gaining selection touches the player view; losing it makes no call here.
        if (selected) {
            getPlayerView()?.start2()
        }
    }

    override fun onActiveChanged(active: Boolean) {
        if (active) {
            getPlayerView()?.stop2()
        }
    }

    override fun onRecycle() {
        // The position is saved before renderInfo so that any getItem call made while rendering
        // already resolves to this page's item.
        index = position
        renderInfo()
    }

    /** Shows the page's item; the adapter binds (recycles) the holder for each page it shows. */
    open fun renderInfo() {}

    // Once recycled, the item is looked up in the adapter's list at the saved index.
    override fun getItem(): VideoMerge {
        // With index 3, this returns the value of the fourth entry of adapter.items; an index past
        // the end throws IndexOutOfBoundsException.
        return if (index < 0) super.getItem() else Collections.unmodifiableList(adapter.items)[index].value
    }

    // Forwards player callbacks to the holder while it is selected.
    class PlayerMonitor(private val holder: BaseVideoViewHolder) : CompositeListener() {
        /**
         * Each override calls super first so the composite's own handling runs, then drops the
         * event if the holder is not selected; completion and pause forward nothing further.
         */
        override fun completion() {
            super.completion()
            if (!holder.selected) return
        }

        override fun error(exception: MediaException?) {
            super.error(exception)
            // Errors reach onError whether or not the holder is selected.
            holder.onError(exception)
        }

        override fun networkAlert(state: NetState?, action: Runnable?) {
            super.networkAlert(state, action)
            if (!holder.selected) return
            holder.onNetworkAlert(state, action)
        }

        override fun onBuffering(loading: Boolean) {
            super.onBuffering(loading)
            if (!holder.selected) return
            holder.onBuffering()
        }

        override fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {
            super.onClick(event, doubleTap, longClick)
            if (!holder.selected) return
            holder.onClick(event, doubleTap, longClick)
        }

        override fun onPlayStateChanged(playing: Boolean) {
            super.onPlayStateChanged(playing)
            if (!holder.selected) return
            holder.onPlayStateChanged(playing)
        }

        override fun onStart() {
            super.onStart()
            if (!holder.selected) return
            // onStart reports false and start reports true to onPlayingChanged.
            holder.onPlayingChanged(false)
        }

        override fun pause() {
            super.pause()
            if (!holder.selected) return
        }

        override fun prepared() {
            super.prepared()
            if (!holder.selected) return
            holder.onPrepared()
        }

        override fun progress(percent: Float, time: Long, duration: Long) {
            super.progress(percent, time, duration)
            if (!holder.selected) return
            holder.onProgress(percent, time, duration)
        }

        override fun start() {
            super.start()
            if (!holder.selected) return
            holder.onPlayingChanged(true)
        }
    }

    /**
     * The default hooks do nothing; subclasses override only the callbacks they handle.
     */
    open fun onClick(event: MotionEvent, doubleTap: Boolean, longClick: Boolean) {

    }

    open fun onPlayingChanged(playing: Boolean) {
    }

    open fun onFocusChanged(focused: Boolean) {
    }

    open fun onBuffering() {
    }

    open fun onPlayStateChanged(playing: Boolean) {
    }

    open fun onProgress(percent: Float, time: Long, total: Long) {
    }

    open fun onPrepared() {
    }

    open fun onError(exception: MediaException?) {

    }

    open fun onNetworkAlert(state: NetState?, runnable: Runnable?) {
    }
}

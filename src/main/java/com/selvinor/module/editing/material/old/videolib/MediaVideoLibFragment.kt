/*
 * Shows video library categories as tabs over a pager, plus a selected-video list and an OK button
 * when mFromType is "TYPE_FROM_VIDEO_CLIP2". onSetupView attaches the pager adapter, fetches
 * categories and sets up the menu. In that mode it also registers with EventBus and puts a
 * SelectedVideoAdapter on rvVideos. onEventReceived then adds or removes the event's entity,
 * updates the OK label and enabled state from the new count, and posts a MenuMarginAnimator
 * holding that count. Each page fragment receives the config, the type and one shared serializable
 * CheckedCountCallBack that reports the current selection size.
 */
package com.selvinor.module.editing.material.old.videolib

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.ActivityKit
import app.dialog.ComponentCallback2
import app.coroutine.launchOnComponent
import app.login.state.FaceListFragmentAdapter
import app.http.banner.ServiceLazy
import app.editing.material.ui.video.MenuMarginAnimator
import app.editing.material.ui.video.SelectedIndexUpdater
import app.editing.material.ui.video.VideoLibEvent
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.module.editing.R
import app.util.AppUtils
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.videolib.MVideoLibCat
import selnelio.medialib.module.editv2.videolib.VideoLibConfig
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.media_frag_video_lib.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The OK label is built by string concatenation inside the text assignment, which this lint check
 * would otherwise flag.
 */
@SuppressLint("SetTextI18n")
class MediaVideoLibFragment : MediaPagerBase() {

    /**
     * Stays "TYPE_FROM_VIDEO_CLIP2" unless a bound "type" value replaces it; only that value turns
     * on the selection list.
     */
    @ActivityKit.BindKey("type")
    private var mFromType: String? = "TYPE_FROM_VIDEO_CLIP2"

    @ActivityKit.BindKey("entity")
    private var mVideoLibConfig: VideoLibConfig? = null

    private val apiLazy = ServiceLazy<MediaApi>(MediaApi::class.java, this)

    /**
     * fromType and videoLibConfig are read once, at first access in onSetupView; later changes to
     * those fields do not reach the adapter.
     */
    private val pagerAdapterLazy = lazy { VideoLibPagerAdapter(this, fromType, videoLibConfig) }

    /**
     * Every page fragment receives this same instance under "KEY_CALLBACK".
     */
    private val callBackLazy = lazy { CheckedCountCallBack(this) }

    // A copy restored from saved state has no fragment and reports 0.
    private class CheckedCountCallBack(@Transient private val fragment: MediaVideoLibFragment?) : IOutCallBack {
        override fun getCheckedCount(): Int {
            // Reports 0 whenever rvVideos has no SelectedVideoAdapter, for example outside clip
            // mode.
            val dataAdapter = fragment?.rvVideos?.dataAdapter
            return if (dataAdapter is SelectedVideoAdapter) dataAdapter.itemCount else 0
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val fromType get() = mFromType

    override fun bindLayout(): Int = R.layout.media_frag_video_lib

    private val videoLibConfig get() = mVideoLibConfig

    /**
     * Run after each removal in onEventReceived.
     */
    private val updateRunnable: Runnable = SelectedIndexUpdater(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: VideoLibEvent) {
        // Ignores events outside clip mode and events flagged isUpdate.
        if ("TYPE_FROM_VIDEO_CLIP2" != mFromType || event.isUpdate) {
            return
        }
        val adapter = rvVideos.dataAdapter
        if (adapter !is SelectedVideoAdapter) {
            return
        }

        // 变更前的已选数量
        val count = Ref.IntRef()
        count.element = adapter.itemCount

        val entity = event.entity
        val isHandled = if (event.isAdd) {
            // A duplicate add is ignored, so isHandled is false and the count does not change.
            if (adapter.getItems(false).contains(entity)) {
                false
            } else {
                adapter.addItem(entity)
                adapter.notifyDataSetChanged()
                true
            }
        } else {
            if (!adapter.getItems(false).contains(entity)) {
                false
            } else {
                val index = adapter.indexOfItem(entity)
                // The index is checked because indexOfItem can return a negative value even after
                // contains matched.
                if (index >= 0) {
                    adapter.removeItem(index)
                }
                updateRunnable.run()
                true
            }
        }

        // Example: with 2 selected, adding a new entity gives 3 and the label "(3)"; removing the
        // only item gives 0, which disables the button at alpha 0.5.
        val delta = when {
            isHandled -> if (event.isAdd) +1 else -1
            else -> 0
        }

        count.element += delta

        tvOk.text = getString(R.string.ok) + "(" + count.element + ")"
        tvOk.isEnabled = count.element > 0
        tvOk.alpha = if (count.element > 0) 1f else 0.5f

        // post queues the animator on llMenu's message queue instead of running it inside this
        // handler.
        llMenu.post(MenuMarginAnimator(this, count))
    }

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        viewPager.adapter = pagerAdapterLazy.value
        tabStrip.setViewPager(viewPager)

        launchOnComponent {
            val list = apiLazy.value.getVideoLibCategories()
            pagerAdapterLazy.value.resetItems(list.data.map { it.name }, list.data)
        }

        val showSelectedList = "TYPE_FROM_VIDEO_CLIP2" == mFromType
        llMenu.visibility = if (showSelectedList) View.VISIBLE else View.GONE
        // 9 is passed as the format argument of the max-source hint.
        tvCountDesc.text = getString(R.string.clip_tips_max_source, 9)
        // Starts at zero to match the empty SelectedVideoAdapter set below.
        tvOk.text = getString(R.string.ok) + "(0)"
        rvVideos.visibility = if (showSelectedList) View.VISIBLE else View.GONE

        if (showSelectedList) {
            AppUtils.addIfAbsent(EventBus.getDefault(), this)
            val callback = object : ComponentCallback2() {
                // The fragment is unregistered on every hint change, whatever the isFragVisible
                // value.
                override fun onUserVisibleHint(isFragVisible: Boolean) {
                    AppUtils.removeIfContained(EventBus.getDefault(), this@MediaVideoLibFragment)
                }
            }
            // The same object fills both callback parameters.
            addCallback(callback, callback)
            rvVideos.setAdapter(SelectedVideoAdapter(this))
        }
    }

    inner class VideoLibPagerAdapter(component: ViewComponent,
                                     val fromType: String?,
                                     val config: VideoLibConfig?
    ) : FaceListFragmentAdapter<MVideoLibCat, VideoLibListFragment>(component) {

        override fun createFragment(index: Int, item: MVideoLibCat): VideoLibListFragment {
            return VideoLibListFragment().apply {
                putArgument("entity", item)
                putArgument("KEY_CONFIG", this@VideoLibPagerAdapter.config)
                putArgument("KEY_CALLBACK", callBackLazy.value)
                // A null or empty type falls back to "TYPE_FROM_VIDEO_CLIP2", so pages always
                // receive a type.
                putArgument("type", if (fromType.isNullOrEmpty()) "TYPE_FROM_VIDEO_CLIP2" else fromType)
            }
        }
    }

    interface IOutCallBack : Serializable {
        fun getCheckedCount(): Int
    }
}

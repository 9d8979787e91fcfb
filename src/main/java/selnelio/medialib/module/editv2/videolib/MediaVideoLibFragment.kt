/*
 * Shows video library categories as pager tabs, one VideoLibListFragment per page, and, only when
 * fromType is "TYPE_FROM_VIDEO_CLIP2", keeps a strip of selected videos in step with check events
 * from the event bus. onSetupView sets up the pager and asks EffectApi for the categories. In that
 * mode it also registers for events, unregisters on exit and puts a SelectedVideoAdapter on
 * rvVideos. Each VideoLibCheckEvent adds the video to that adapter or removes it, then updates the
 * confirm button and animates the menu's bottom margin. A removal renumbers selectedIndex and
 * posts index-update events, which this handler skips.
 */
package selnelio.medialib.module.editv2.videolib

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.app.pager.FragmentPagerBase
import app.common.core.widget.anim.value.wrapper.ValueAnimatorWrapper

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.DpHttp

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase

import kotlinx.android.synthetic.main.media_frag_video_lib.*

import media.lib.api.EffectApi
import media.lib.module.edit.videolib.VideoLibCatCallback
import media.lib.module.edit.videolib.VideoLibCheckEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.prilanor.android.utils.ViewUtils

import java.io.Serializable

@SuppressLint("SetTextI18n")
class MediaVideoLibFragment : MediaPagerBase() {

    /**
     * Lazy, so fromType and videoLibConfig are read when onSetupView first uses the adapter, not
     * when the fragment is built.
     */
    val pagerAdapter by lazy {
        VideoLibPagerAdapter(this, fromType, videoLibConfig)
    }

    @Navigation.Params("type")
    private var mFromType: String? = "TYPE_FROM_VIDEO_CLIP2"
    val fromType: String?
        get() = mFromType

    @Navigation.Params("entity")
    private var mVideoLibConfig: VideoLibConfig? = null
    val videoLibConfig: VideoLibConfig?
        get() = mVideoLibConfig

    /**
     * The page data must be an MVideoLibCat or the cast throws. Every page gets the same config
     * and count callback, and its type falls back to "TYPE_FROM_VIDEO_CLIP2" when fromType is null
     * or empty.
     */
    inner class VideoLibPagerAdapter(component: ViewComponent, private val fromType: String?, private val config: VideoLibConfig?) : FragmentPagerBase(component) {
        override fun onCreate(index: Int, data: Serializable): Fragment {
            data as MVideoLibCat
            val callback = callBack
            return VideoLibListFragment().apply {
                putArgument("entity", data)
                putArgument("KEY_CONFIG", config)
                putArgument("KEY_CALLBACK", callback)
                putArgument("type", if (fromType.isNullOrEmpty()) "TYPE_FROM_VIDEO_CLIP2" else fromType)
            }
        }
    }

    // Lets the list pages ask how many videos are currently selected.
    private val callBack by lazy {
        CheckedCountCallBack(this)
    }

    // A copy restored from saved state has no fragment and reports 0.
    private class CheckedCountCallBack(@Transient private val fragment: MediaVideoLibFragment?) : IOutCallBack {
        /**
         * Counts the selected strip's items. It returns 0 when the fragment is gone, rvVideos is
         * null or the adapter is not a SelectedVideoAdapter.
         */
        override fun getCheckedCount(): Int {
            return (fragment?.rvVideos?.dataAdapter as? SelectedVideoAdapter)?.itemCount ?: 0
        }
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_video_lib
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: VideoLibCheckEvent) {
        // Events with indexUpdate set are the renumbering notices from refreshIndexTask, so
        // skipping them keeps them from adding or removing items.
        if ("TYPE_FROM_VIDEO_CLIP2" == fromType && !event.indexUpdate) {
            // Starts from the current count and moves by one only when the add or remove took
            // effect. With 2 selected, a new check gives 3, and a repeated check keeps 2.
            var checkedCount = 0
            (rvVideos.dataAdapter as? SelectedVideoAdapter)?.also { dataAdapter ->
                checkedCount = dataAdapter.itemCount
                when (event.checked) {
                    true -> {
                        if (processItemCheckedEvent(dataAdapter, event.videoLib)) checkedCount++
                    }
                    false -> {
                        if (processItemUnCheckedEvent(dataAdapter, event.videoLib)) checkedCount--
                    }
                }
                // The label shows the count, and the button is enabled and fully opaque only when
                // at least one video is selected.
                tvOk.text = "确定(" + checkedCount + ')'
                tvOk.isEnabled = checkedCount > 0
                tvOk.alpha = if (checkedCount > 0) 1.0f else 0.5f

                // Posted so the margin is read after pending layout. It animates to 80dp when
                // anything is selected and to 0 when nothing is, over 160 ms, and does nothing if
                // the margin is already there.
                llMenu.post {
                    val layoutParams = llMenu.layoutParams as ConstraintLayout.LayoutParams
                    val from = layoutParams.bottomMargin
                    val to = DensityUtils.dp2px(context, if (checkedCount > 0) 80.0f else 0f)
                    if (from != to) {
                        ValueAnimatorWrapper().apply {
                            setValues(from, to)
                            setDuration(160L)
                            setInterpolator(LinearInterpolator())
                            listenUpdate {
                                layoutParams.bottomMargin = it as Int
                                // Reassigning layoutParams makes the view lay out again with the
                                // new margin on each frame.
                                llMenu.layoutParams = layoutParams
                            }
                            start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds only if absent, so a repeated check never duplicates an entry. The full data change
     * then redraws the strip.
     */
    private fun processItemCheckedEvent(dataAdapter: SelectedVideoAdapter, event: MVideoLib): Boolean {
        val items = dataAdapter.getItems(false)
        return if (!items.contains(event)) {
            dataAdapter.addItem(event)
            dataAdapter.notifyDataSetChanged()
            true
        } else false
    }

    /**
     * Removes only if present, then renumbers the remaining selections straight away.
     */
    private fun processItemUnCheckedEvent(dataAdapter: SelectedVideoAdapter, event: MVideoLib): Boolean {
        val items = dataAdapter.getItems(false)
        return if (items.contains(event)) {
            dataAdapter.removeItem(event)
            refreshIndexTask.run()
            true
        } else false
    }

    // Renumbers the selected videos by their position and announces each changed index.
    private val refreshIndexTask = Runnable {
        (rvVideos.dataAdapter as? SelectedVideoAdapter)?.also {
            // Example: with A, B, C at indices 1, 2, 3, removing B leaves C at position 1 with
            // index 3. C becomes 2 and one event is posted, and A is unchanged.
            it.getItems(false).forEachIndexed { index, mVideoLib ->
                if (mVideoLib.selectedIndex != index + 1) {
                    mVideoLib.selectedIndex = index + 1
                    EventBus.getDefault().post(VideoLibCheckEvent(false, mVideoLib, true))
                }
            }
        }
    }

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        viewPager.adapter = pagerAdapter
        tabStrip.setViewPager(viewPager)
        // The category response is handled by VideoLibCatCallback, which is given this fragment.
        DpHttp.createApi(this, handler, EffectApi::class.java).getVideoLibCat(VideoLibCatCallback(this))
        val isMultiSelectedMode = "TYPE_FROM_VIDEO_CLIP2" == fromType
        llMenu.visibility = if (isMultiSelectedMode) View.VISIBLE else View.GONE
        rvVideos.visibility = if (isMultiSelectedMode) View.VISIBLE else View.GONE
        if (isMultiSelectedMode) {
            // Subscribes only in multi-select mode and unsubscribes when the host component
            // reports exit.
            ViewUtils.registerSubscriber(EventBus.getDefault(), this)
            component?.addCallback(object : ActivityCallback {
                override fun onExit(exit: Boolean) {
                    ViewUtils.unregisterSubscriber(EventBus.getDefault(), this@MediaVideoLibFragment)
                }
            })
            rvVideos.adapter = SelectedVideoAdapter(this)
        }
    }

    interface IOutCallBack : Serializable {
        fun getCheckedCount(): Int
    }
}

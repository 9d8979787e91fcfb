/*
 * Shows one video-library category as a paged, pull-to-refresh list, and hands a chosen video
 * either to a preview page or straight to a selector. onPreload reads the source type, category,
 * config and callback from the arguments. Only after that does onSetupView wire up the list and
 * start the first load. loadData pages through results using the sid returned by each response,
 * and tags every item with its category. When a load fails and nothing is shown yet, it restyles
 * the shared state view into a retry prompt. The adapter callbacks behave differently when the
 * source type is the camera-background one.
 */
package com.selvinor.module.editing.material.old.videolib

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.coroutine.enqueue
import app.http.banner.ServiceLocator
import app.ui.effect.ViewUtils2
import app.util.finishRefresh
import app.util.invokeOnException
import app.util.updateListView
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.selvinor.module.editing.R
import com.noober.background.drawable.DrawableCreator
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.videolib.MVideoLib
import selnelio.medialib.module.editv2.videolib.MVideoLibCat
import selnelio.medialib.module.editv2.videolib.VideoLibConfig

class VideoLibListFragment : MediaPagerStaticBase(), VideoLibAdapter.VideoLibCallback {

    /**
     * Used only for the camera-background source: it is passed on to the preview, or its selector
     * receives picked files.
     */
    private var config: VideoLibConfig? = null

    /**
     * Paging cursor. Empty asks for the first page; after that it holds the sid of the latest
     * response. Each refresh resets it to empty.
     */
    private var sid = ""

    private var sourceType = "TYPE_FROM_VIDEO_CLIP2"

    /**
     * Given to the list in onSetupView, and read back from the list when each request is built.
     */
    private val pageSize = 21

    private var category: MVideoLibCat? = null

    private var callback: MediaVideoLibFragment.IOutCallBack? = null

    /**
     * Lazy, so its first use in onPreload comes after sourceType is read. The flag is true only
     * for the default clip source. The fragment is passed as both the second and third arguments.
     */
    private val adapter by lazy {
        VideoLibAdapter(sourceType == "TYPE_FROM_VIDEO_CLIP2", this, this)
    }

    /**
     * One instance serves both the list's state display and the retry prompt built on failure.
     */
    private val stateView: StateView by lazy { StateView(requireContext(), null) }

    private val mediaApi: MediaApi by lazy {
        ServiceLocator.createApi(MediaApi::class.java, this)
    }

    override fun bindLayout(): Int = R.layout.media_frag_video_lib_list

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        sourceType = getArgument("type", "TYPE_FROM_VIDEO_CLIP2")
        category = getArgument("entity")
        config = getArgument("KEY_CONFIG", null)
        callback = getArgument("KEY_CALLBACK")
        // Touching the adapter here creates it, now that sourceType holds its argument value.
        adapter.outCallback = callback
    }

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).run {
            setAdapter(this@VideoLibListFragment.adapter)
            setPageSize(this@VideoLibListFragment.pageSize)
            setStateView(this@VideoLibListFragment.stateView)
            // Load-more keeps the current sid, so it asks for the page after the last one
            // received.
            setOnLoadListener { loadData(false) }
            setLoadingView(LoadingView(appContext, null))
        }

        loadData(true)
    }

    /**
     * Fetches one page for the category. A refresh clears sid and re-enables load-more, so paging
     * starts over. Without a category it returns before any request, and the list stays empty.
     */
    fun loadData(isRefresh: Boolean) {
        if (category == null) return
        if (isRefresh) {
            sid = ""
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).run {
                setLoadMoreEnable(true)
            }
        }

        enqueue {
            val value = mediaApi.getVideoLibs(
                category!!.id,
                sid,
                requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).pageSize
            )
            // Stored before the list update, so the next load-more continues from this response.
            sid = value.sid
            val data = value.data
            // Each item carries its category onward to the adapter and preview handlers.
            data.forEach {
                it.cate = category
            }
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).updateListView(
                isRefresh,
                value.sid,
                value.data
            )
            // The first load's indicator (a header as tall as the list) gives way to the videos: no empty view
            // is set here, whose hiding would take it away
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).originView.setLoadVisible(false)
            // This follows the whole list held by the adapter, not only the latest response's data.
            requireView().findViewById<View>(R.id.tvEmptyStatus).setVisibility(
                if (adapter.isEmpty()) View.VISIBLE else View.GONE
            )
        }.invokeOnException {
            // Runs on every failure, whether or not items are already shown; the prompt below is
            // built only when none are.
            requireView().findViewById<DpDragRefreshRecyclerView>(R.id.rvRefresh).finishRefresh()
            // Nothing loaded yet: turn the state view into a "network poor" retry prompt
            if (adapter.isEmpty()) {
                stateView.run {
                    // Re-anchors the prompt block within the state view: guideline at the top,
                    // content bottom tied to the parent.
                    guideline.setGuidelinePercent(0f)
                    (findViewById<View>(R.id.ll_content).layoutParams as ConstraintLayout.LayoutParams).bottomToBottom =
                        ConstraintLayout.LayoutParams.PARENT_ID
                    setEmotionVisible(false)
                    // Outlined button with no fill (solid colour 0), a 1 dp stroke and 22 dp
                    // corners. The stroke uses the same colour value as the button text set below.
                    val builder = DrawableCreator.Builder().setSolidColor(0)
                        .setStrokeColor(-378801).setStrokeWidth(ViewUtils2.dpToPx(context, 1f).toFloat())
                        .setCornersRadius(ViewUtils2.dpToPx(appContext, 22f).toFloat())
                    btnAction.background = builder.build()
                    tvPrompt.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    tvPrompt.text = getAppString(R.string.prompt_state_network_poor)
                    btnAction.text = getAppString(R.string.reload)
                    tvDesc.visibility = View.GONE
                    btnAction.setTextColor(-378801)
                    tvPrompt.visibility = View.VISIBLE
                    tvPrompt.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    btnAction.visibility = View.VISIBLE
                    // Retry is a full refresh, so sid is cleared and loading starts from the first
                    // page.
                    btnAction.setOnClickListener { loadData(true) }
                }
            }
        }
    }

    /**
     * Opens the preview. For the camera-background source it passes the config. Otherwise it
     * passes the callback's current checked count, so callback must be set for those sources.
     */
    override fun onVideoReady(item: MVideoLib) {
        if (sourceType == "TYPE_FROM_CAMERA_BG") {
            val args = mapOf(
                "entity" to item,
                "type" to sourceType,
                "KEY_CONFIG" to config
            )
            dispatchPager<java.io.Serializable>(VideoLibPreviewFragment::class.java, args, null)
        } else {
            val args = mapOf(
                "entity" to item,
                "type" to sourceType,
                "CHECKED_COUNT" to callback!!.getCheckedCount()
            )
            dispatchPager<java.io.Serializable>(VideoLibPreviewFragment::class.java, args, null)
        }
    }

    /**
     * Only the camera-background source acts on a pick: the item's localPath, wrapped as a
     * MediaFile, goes to the config's selector. With no config, or any other source, nothing
     * happens.
     */
    override fun onVideoPick(item: MVideoLib) {
        if (sourceType == "TYPE_FROM_CAMERA_BG") {
            config?.let {
                val selector = it.selector
                val file = MediaFile(item.localPath)
                selector?.onSelect(file)
            }
        }
    }
}

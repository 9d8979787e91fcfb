/*
 * Shows a paged grid of library videos for one category, fetched through DpHttp with a sid cursor
 * that is reset on refresh and advanced by each successful page. The fromType argument picks the
 * mode: camera-background mode hands a checked video straight to the config's selector, while
 * other modes open VideoLibPreviewFragment with the outer callback's checked count. onPreLoad must
 * read the arguments before onSetupView attaches the adapter and starts the first load. When a
 * load fails and nothing is shown yet, the state view becomes a retry screen that starts a fresh
 * refresh.
 */
package selnelio.medialib.module.editv2.videolib

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.noober.background.drawable.DrawableCreator

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase

import app.media.api.EffectApi

import com.prilanor.android.utils.DensityUtils
import ext.ui.view.gridArrayError
import ext.ui.view.gridArrayReceived

import kotlinx.android.synthetic.main.media_frag_video_lib_list.*

class VideoLibListFragment : MediaPagerStaticBase(), VideoLibAdapter.VideoLibListener {

    private var cat: MVideoLibCat? = null

    private var config: VideoLibConfig? = null

    private var callback: MediaVideoLibFragment.IOutCallBack? = null

    private val adapter by lazy {
        VideoLibAdapter(
            fromType == "TYPE_FROM_VIDEO_CLIP2",
            this, this
        )
    }

    // Called once an item is downloaded; both branches open the preview, but only
    // camera-background mode passes the config, and only other modes pass the current checked
    // count.
    override fun onDownloaded(item: MVideoLib) {
        if (fromType == "TYPE_FROM_CAMERA_BG") {
            dispatchPager(
                VideoLibPreviewFragment::class.java,
                mapOf(
                    "entity" to item,
                    "type" to fromType,
                    "KEY_CONFIG" to config,
                ),
                null
            )
        } else {
            dispatchPager(
                VideoLibPreviewFragment::class.java,
                mapOf("entity" to item, "type" to fromType, "CHECKED_COUNT" to callback!!.getCheckedCount()),
                null
            )
        }
    }

    private val dpHttp by lazy {
        DpHttp.createHttp(this, handler, EffectApi::class.java)
    }

    // Only camera-background mode reacts, wrapping the item's local file in a MediaFile for the
    // selector; other modes do nothing here.
    override fun onVideoChecked(item: MVideoLib) {
        if (fromType == "TYPE_FROM_CAMERA_BG") {
            config?.also {
                val mediaFile = MediaFile(item.localPath)
                it.selector?.onSelect(mediaFile)
            }
        }
    }

    private fun loadVideoLibList(refresh: Boolean) {
        // Without a category argument no request is made and the list stays empty.
        cat ?: return
        // A refresh restarts from an empty cursor and turns load-more back on so paging can
        // continue.
        if (refresh) {
            sid = ""
            rvRefresh.setEnableLoadMore(true)
        }
        val callback = object : HttpClientBase.SidArrayCallback<MVideoLib>() {
            override fun onError(error: ClientError?): Boolean {
                rvRefresh.gridArrayError()
                // The retry screen appears only when no items are shown yet; a failed load-more on
                // a filled list only calls gridArrayError.
                if (adapter.isEmpty()) {
                    //网络不给力
                    stateView.reset()
                    stateView.setEmotionVisible(false)
                    val actionColor = 0xFFFA384F.toInt()
                    stateView.btnAction.background = DrawableCreator.Builder().setSolidColor(0)
                        .setStrokeColor(actionColor)
                        .setStrokeWidth(DensityUtils.dp2px(stateView.context, 1f).toFloat())
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat())
                        .build()
                    stateView.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    stateView.tvPrompt.text = "网络不给力，请点击重试"
                    stateView.btnAction.text = "重新加载"
                    stateView.tvDesc.visibility = View.GONE
                    stateView.btnAction.setTextColor(actionColor)
                    stateView.tvPrompt.visibility = View.VISIBLE
                    stateView.tvPrompt.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    stateView.btnAction.visibility = View.VISIBLE
                    // Retry always reloads from the first page, not from the failed cursor.
                    stateView.btnAction.setOnClickListener {
                        loadVideoLibList(true)
                    }
                }
                // Returning super's result keeps the base class's default error handling after the
                // custom UI.
                return super.onError(error)
            }

            override fun onSuccess(nextSid: String, list: MutableList<MVideoLib>, extra: String?) {
                // Stores the server's cursor so the next load-more asks for the following page.
                sid = nextSid
                // Tags every received item with the current category before it reaches the
                // adapter.
                list.forEach {
                    it.cate = cat
                }
                rvRefresh.gridArrayReceived(refresh, nextSid, list)
                // Judged on this page alone, so an empty load-more page also shows the empty
                // status.
                tvEmptyStatus.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // The page size sent is the one set on rvRefresh in onSetupView, 21.
        dpHttp.getVideoLibList(cat!!.id, sid, rvRefresh.pageSize, callback)
    }

    private val stateView by lazy {
        StateView(context, null)
    }

    private val pageSize = 21

    // Paging cursor: empty means first page, and it is replaced by nextSid after each success.
    private var sid = ""

    companion object {
        const val START_PAGE = 0
    }

    private var fromType = "TYPE_FROM_VIDEO_CLIP2"

    override fun bindLayout(): Int {
        return R.layout.media_frag_video_lib_list
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        fromType = getArgument("type", "TYPE_FROM_VIDEO_CLIP2")
        cat = getArgument<MVideoLibCat>("entity")
        config = getArgument("KEY_CONFIG", null)
        callback =
            getArgument<MediaVideoLibFragment.IOutCallBack>("KEY_CALLBACK")
        adapter.outCallBack = callback
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        rvRefresh.adapter = adapter
        rvRefresh.pageSize = pageSize
        rvRefresh.setStateView(stateView)
        // Load-more requests continue from the stored sid without resetting it.
        rvRefresh.setOnLoadListener {
            loadVideoLibList(false)
        }
        rvRefresh.setLoadingView(LoadingView(appContext, null))
        loadVideoLibList(true)
    }
}

/*
 * Shows the collection page for one prop. The header is filled from a prop object parsed out of
 * the extra string, and the list pages through videos from the prop's timeline endpoint.
 * onExtraReceived stores the prop in currentVideo, and initData later reads it to decide whether
 * the camera can open with that prop. PropsItemClickListener snapshots the loaded list into
 * selectedVideos and opens the detail view. When that view returns, the listener passes its
 * result, with the same list, to DetailResultHandler.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.CollectionKind
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.CreateReferrerType
import lib.app.module.detail.result.DetailResultHandler
import app.track.CollectionTracker
import widget.click.ClickGuard
import app.http.core.CacheConfig as CacheStrategies
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils
import java.io.Serializable
import java.util.ArrayList

class VideoCollectPropsActivity : BaseVideoCollectActivity() {

    // 打开详情时传入的列表数据
    private var selectedVideos: ArrayList<MSquareVideo>? = null

    /**
     * Reads the JSON object under the originVideo key of the extra and, when it parses to a prop,
     * fills the header views from it. Exceptions are only printed. A failure after currentVideo is
     * assigned keeps the new value.
     */
    override fun onExtraReceived(extra: String) {
        try {
            val props = JSON.parseObject(extra).run {
                JSON.parseObject(getString("originVideo"), MSquareVideo::class.java)
            }
            currentVideo = props
            if (props != null) {
                val radius = DensityUtils.dpToPx(appContext, 6f)
                glideLoader.load(findViewById<ImageView>(R.id.ivCover), props.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver)
                    .apply {
                        corner(radius)
                        options.scaleType = ImageView.ScaleType.CENTER_CROP
                        submit()
                    }
                // With an intimeCount of 12 the label reads 已被12人使用.
                findViewById<TextView>(R.id.tvUseNum).text = "已被${props.intimeCount}人使用"
                findViewById<TextView>(R.id.tvBrief).text = props.brief
                findViewById<TextView>(R.id.tvTitle).text = props.name
                findViewById<TextView>(R.id.tvName).text = props.name
                // An invalid prop clears firstLoad and gets the disabled shoot icon. A valid one
                // sets firstLoad and gets the normal icon.
                firstLoad = !props.isInvalid
                if (props.isInvalid) {
                    findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_prop_shoot_disable)
                } else {
                    findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_prop_shoot_normal)
                }
                // The tracked name has every '#' removed, so #abc# is reported as abc.
                CollectionTracker.reportCollectionPage(component, CollectionKind.PROPS, props.name.replace("#", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @AutoWired
    @Transient
    private var mediaEntryAPI: MediaEntryAPI = Componentization.get(MediaEntryAPI::class.java)

    /**
     * Fetches one page with caching disabled. needOriginVideoInfo is sent as the string true only
     * on refresh, and sid may be null.
     */
    override fun requestVideos(tradeNo: String, pageSize: Int, sid: String?, isRefresh: Boolean, callback: HttpClientBase.SidArrayCallback<MSquareVideo>) {
        val client = httpClient
        client.generateAPIUrl("timeline/$tradeNo/props").let { url ->
            client.engine.get(CacheStrategies.create(CacheStrategy.Disable), url, hashMapOf(
                "pageSize" to pageSize.toString(),
                "sid" to sid,
                "needOriginVideoInfo" to isRefresh.toString(),
            ), callback)
        }
    }

    override fun initData() {
        // A null or invalid currentVideo falls through to the outer toast, and a valid prop
        // without an id reaches the inner one. Only a valid prop with an id posts the create event
        // and opens the camera with that id.
        currentVideo?.takeIf { !it.isInvalid }?.let { props ->
            props.id?.let { tradeNo ->
                CreateEventHelper.postMaterialCreate(CreateReferrerType.PROP_SUBJECTS, tradeNo, props.name ?: "")
                // 打开相机,并自动选中道具
                mediaEntryAPI.openCameraSameProps(this, tradeNo)
            } ?: run {
                showToast("道具已下架")
            }
        } ?: run {
            showToast("道具已下架")
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Sets a default make icon. onExtraReceived sets its own icon on the same view once a prop
        // is parsed.
        findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_intime_normal)
        findViewById<View>(R.id.tvShareFriend).visibility = View.GONE
        adapter.addOnItemClickListener(PropsItemClickListener<MSquareVideo>(this))
    }

    override fun getHeaderLayoutId(): Int {
        return R.layout.head_video_collect_props
    }


    /**
     * 作品点击事件
     */
    class PropsItemClickListener<ITEM>(
        private val owner: VideoCollectPropsActivity,
    ) : OnItemClickListener {
        override fun onItemClick(item: Any?, position: Int) {
            val video = item as MSquareVideo
            // Because of short-circuiting, ClickGuard.canClick() is called only when collectionId
            // is non-null.
            if (owner.collectionId != null && ClickGuard.canClick()) {
                // Copies the adapter's items into a new ArrayList. This snapshot is the list given
                // to the detail view and later to DetailResultHandler.
                owner.selectedVideos = ArrayList(owner.adapter.getItems(true) as List<MSquareVideo>)
                owner.run {
                    openDetail(
                        SquareOpenType.PropCollect(
                            collectionId!!,
                            sid,
                            video,
                            selectedVideos,
                        ),
                        position
                    )
                }.then(object : ValueCallback<Serializable?> {
                    override fun onComplete(result: Serializable?) {
                        // When the detail view completes, its result is applied to the adapter,
                        // the stored list and the pager view. The lambda writes any sid the
                        // handler passes back into owner.sid.
                        DetailResultHandler.handle(
                            result, owner.adapter, owner.selectedVideos,
                            owner.findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager)
                        ) { owner.sid = it }
                    }
                })
            }
        }
    }


}

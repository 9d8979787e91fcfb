/*
 * Shows the collection page for one subject, in a regular or an in-time variant chosen by the
 * subject's type field. onExtraReceived parses the originSubject object from the extra, fills the
 * header, and records the variant in openType. The click listener later reads openType to build
 * the matching open type for the detail view. requestVideos pages through the subject's videos,
 * and initData posts a create event and opens the camera with the subject name. Detail results
 * flow back through DetailResultHandler, which may update sid.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.CollectionKind
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.CreateReferrerType
import ext.android.view.setDrawablesRes
import lib.app.module.detail.result.DetailResultHandler
import app.track.CollectionTracker
import widget.click.ClickGuard
import app.http.core.CacheConfig as CacheStrategies
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils
import java.io.Serializable
import java.util.ArrayList

class VideoCollectSubjectsActivity : BaseVideoCollectActivity() {
    /**
     * Starts as the regular variant and is switched only in onExtraReceived, when type equals
     * intime. If parsing fails, the regular variant remains.
     */
    private var openType: VideoOpenType = SquareOpenType.SubjectsCollect()

    // 打开详情时传入的列表数据
    private var selectedVideos: ArrayList<MSquareVideo>? = null

    /**
     * If the extra cannot be parsed, the exception is printed and currentVideo and openType stay
     * unchanged. A failure after currentVideo is assigned keeps the new subject but leaves
     * openType as it was.
     */
    @SuppressLint("SetTextI18n")
    override fun onExtraReceived(extra: String) {
        try {
            val subjects = JSON.parseObject(extra).run {
                JSON.parseObject(getString("originSubject"), MSquareVideo::class.java)
            }
            currentVideo = subjects
            if (subjects != null) {
                val radius = DensityUtils.dpToPx(appContext, 6f)
                glideLoader.load(findViewById<ImageView>(R.id.ivCover), subjects.imageUrl, R.mipmap.icon_default_image_ver, R.mipmap.icon_default_image_ver)
                    .apply {
                        corner(radius)
                        options.scaleType = ImageView.ScaleType.CENTER_CROP
                        submit()
                    }
                // With an intimeCount of 30 the label reads 30人参与.
                findViewById<TextView>(R.id.tvUseNum).text = "${subjects.intimeCount}人参与"
                findViewById<TextView>(R.id.tvBrief).text = subjects.desc
                findViewById<TextView>(R.id.tvName).let { tvName ->
                    tvName.text = subjects.name
                    // An intime subject gets a mark drawable on the right of its name. Any other
                    // type passes 0 as the right drawable id instead.
                    if (subjects.type == "intime") {
                        tvName.setDrawablesRes(rightId = R.drawable.ic_common_video_intime_mark)
                    } else {
                        tvName.setDrawablesRes(rightId = 0)
                    }
                }
                // The same type check picks both the make icon and openType, so the two always
                // agree after a successful parse.
                if (subjects.type == "intime") {
                    findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_subject_intime_normal)
                    openType = SquareOpenType.SubjectsInTimeCollect()
                } else {
                    findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_subject_normal)
                    openType = SquareOpenType.SubjectsCollect()
                }
                findViewById<TextView>(R.id.tvTitle).text = subjects.name
                // In-time subjects are tracked by their brief and others by their name, each with
                // every '#' removed. For example, a brief of #abc# is reported as abc.
                CollectionTracker.reportCollectionPage(component,
                    if (subjects.type == "intime") CollectionKind.INTIME_SUBJECTS else CollectionKind.SUBJECTS,
                    (if (subjects.type == "intime") subjects.brief else subjects.name).replace("#", ""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @AutoWired
    @Transient
    private var mediaApi: MediaAPI = Componentization.get(MediaAPI::class.java)

    /**
     * Requests one page with caching disabled. The explicit String? value type on hashMapOf is
     * what lets the nullable sid be put into the map. needOriginSubjectInfo is the string true
     * only on refresh.
     */
    override fun requestVideos(tradeNo: String, pageSize: Int, sid: String?, isRefresh: Boolean, callback: HttpClientBase.SidArrayCallback<MSquareVideo>) {
        val client = httpClient
        client.generateAPIUrl("subject/intimes").let { url ->
            client.engine.get(CacheStrategies.create(CacheStrategy.Disable), url, hashMapOf<String, String?>("subjectId" to tradeNo).apply {
                put("pageSize", pageSize.toString())
                put("sid", sid)
                put("needOriginSubjectInfo", isRefresh.toString())
            }, callback)
        }
    }

    /**
     * Does nothing when no subject was parsed. Otherwise the create referrer follows the subject's
     * type and the camera is opened with the subject name.
     */
    override fun initData() {
        currentVideo?.let { subject ->
            CreateEventHelper.postMaterialCreate(if (subject.type == "intime") CreateReferrerType.INTIME_SUBJECTS else CreateReferrerType.SUBJECTS, subject.id, subject.name)
            mediaApi.openCamera(this, subject.name)
        }
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // Sets a default make icon. onExtraReceived sets the type-specific icon on the same view
        // once a subject is parsed.
        findViewById<ImageView>(R.id.ivMake).setImageResource(R.drawable.ic_video_collect_make_subject_normal)
        adapter.addOnItemClickListener(SubjectsItemClickListener<MSquareVideo>(this))
    }

    override fun getHeaderLayoutId(): Int? {
        return R.layout.head_video_collect_subjects
    }


    /**
     * 作品点击事件
     */
    class SubjectsItemClickListener<ITEM>(
        private val owner: VideoCollectSubjectsActivity,
    ) : OnItemClickListener {
        override fun onItemClick(item: Any?, position: Int) {
            val video = item as MSquareVideo
            // The click guard is checked first here. collectionId must then be neither null nor
            // empty before anything opens.
            if (ClickGuard.canClick()) {
                if (!owner.collectionId.isNullOrEmpty()) {
                    // Stores the list returned by getItems(true), cast to ArrayList. That same
                    // list is passed to the detail view and then to DetailResultHandler.
                    owner.selectedVideos = owner.adapter.getItems(true) as ArrayList<MSquareVideo>
                    owner.run {
                        // openType decides the variant. The in-time variant gets an empty string
                        // when sid is null, while the regular variant receives sid as it is.
                        openDetail(
                            if (openType is SquareOpenType.SubjectsInTimeCollect) SquareOpenType.SubjectsInTimeCollect(
                                collectionId!!,
                                sid ?: "",
                                video,
                                selectedVideos,
                            ) else SquareOpenType.SubjectsCollect(
                                collectionId!!,
                                sid,
                                video,
                                selectedVideos,
                            ),
                            position
                        )
                    }.then(object : ValueCallback<Serializable?> {
                        override fun onComplete(result: Serializable?) {
                            // Applies the detail result to the adapter, the stored list and the
                            // pager. The lambda writes any sid passed back into owner.sid.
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


}

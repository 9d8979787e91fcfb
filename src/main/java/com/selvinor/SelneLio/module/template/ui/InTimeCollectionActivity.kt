/*
 * Fits the base video collection screen to the "intime" collection type. It fills the header from
 * the loaded video and pages the list through the view model's in-time album call. Its content
 * action becomes a download-then-open flow. initContent needs a loaded, valid video. It reuses a
 * lazily built progress dialog and downloads the material to a provider path. Each transfer
 * callback posts a progress update to the UI, and a complete download records a tracking event and
 * hands the local file to mediaEntryAPI.openFusion.
 */
package com.selvinor.SelneLio.module.template.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.file.AppFileProvider
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.CollectionKind
import com.selvinor.SelneLio.track.CreateEventHelper
import app.template.filter.InTimeProgressRunnable
import app.track.CollectionTracker
import download.listener.ForwardingListener
import app.download.DownloadManager
import app.spannable.SpannableBuilder as SpanText
import app.util.AppUtils
import selnelio.medialib.service.MediaEntryService
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

class InTimeCollectionActivity : BaseVideoCollectActivity() {

    /**
     * Defaults to MediaEntryService; in this class it is used only to open the downloaded material
     * once a download completes.
     */
    @AutoWired
    @Transient
    private val mediaEntryAPI: MediaEntryAPI = MediaEntryService

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        // Assigned before calling super so the value is already in place while the base class sets
        // up the view.
        collectType = "intime"
        super.performSetupView(contentView, savedInstanceState)
    }

    override fun initContent() {
        // True when video is null as well as when it is marked invalid, so no download starts
        // without a usable video.
        if (video?.isInvalid != false) {
            showToast(getString(R.string.tpl_coproduce_error))
            return
        }

        // The dialog is created once and reused across calls, so any earlier showing is dismissed
        // before it is re-labelled and shown for this download.
        progressDialog.dismiss()
        progressDialog.setMessage(progressDialog.context.getString(R.string.tpl_downloading_resource))
        progressDialog.show()

        val downloadPath = AppFileProvider.get("inTimeVideo")
        // Prefers the material URL; a null or empty materialVideoUrl falls back to bestVideoUrl.
        val downloadUrl = if (!video!!.materialVideoUrl.isNullOrEmpty()) video!!.materialVideoUrl!! else video!!.bestVideoUrl
        DownloadManager(appContext, handler).enqueueAllDefault(
            downloadPath,
            object : ForwardingListener() {
                override fun onTransfer(state: CacheState) {
                    super.onTransfer(state)
                    // Each progress update is posted to the UI thread as its own runnable carrying
                    // the current download state.
                    postUI(InTimeProgressRunnable(this@InTimeCollectionActivity, state))
                }

                override fun onEnd(state: CacheState) {
                    super.onEnd(state)
                    // Progress is set to full and the dialog closed whether or not the download
                    // finished.
                    progressDialog.setProgress(1f)
                    progressDialog.dismiss()

                    // An incomplete download only shows a failure toast; tracking and opening
                    // happen just for complete downloads.
                    if (!state.isComplete) {
                        showToastById(R.string.download_failure)
                    } else {
                        video?.let {
                            // 合拍统计
                            CreateEventHelper.trackFusionCollect(
                                it.id,
                                it.name ?: "",
                                it.userId,
                                it.userName)
                            // 合拍素材类型
                            val effectType = when(it.materialType) {
                                "particle" -> 1
                                "with_mask" -> 2
                                "with_particle" -> 3
                                else -> 0
                            }
                            // The ratio is float width over height, e.g. 720 by 1280 gives 0.5625.
                            // materialType maps particle to 1, with_mask to 2, with_particle to 3
                            // and anything else to 0. The local downloaded path is passed, not the
                            // URL.
                            mediaEntryAPI.openFusion(this@InTimeCollectionActivity, it.id, effectType, it.width * 1f / it.height, state.fullAbsolutePath)
                        }
                    }
                }
            },
            downloadUrl
        )
    }

    @SuppressLint("SetTextI18n")
    override fun bindVideo(videoId: String) {
        super.bindVideo(videoId)
        video?.let { video->
            binding.tvTitle.text =  "${video.userInfo?.name}的合拍".apply {
                binding.scrollableHead.tvName.text = this
            }

            binding.scrollableHead.tvUseNum.text = "${AppUtils.formatCount(video.intimeCount)}人使用"

            binding.scrollableHead.tvBrief.run {
                // fall back to the designer's name when the user name is empty
                val userNickname = if (video.userInfo?.name.isNullOrEmpty())
                    video.designerInfo?.name ?: ""
                else
                    video.userInfo?.name

                val builder = SpannableStringBuilder()
                val spans = ArrayList<SpanText>()
                val span = SpanText(context)
                span.text = "@$userNickname"
                span.foregroundColorRes = R.color.dp_theme_color
                // At click time the target is the video's userId, else the designer id of the
                // activity's current video; if both are null the click does nothing.
                span.onClick = { _: View ->
                    (video.userId ?: this@InTimeCollectionActivity.video?.designerInfo?.id)?.let {
                        commonAPI.forwardPersonalPage(this@InTimeCollectionActivity, it)
                    }
                }
                span.build()
                builder.append(span)
                spans.add(span)
                // clickable spans need the text view to handle link clicks
                for (item in spans) {
                    // Stops at the first span that has a click handler, so link handling is
                    // enabled on the text view at most once per bind.
                    if (item.onClick != null) {
                        AppUtils.enableSpanClick(this)
                        break
                    }
                }
                spans.clear()
                text = builder
                builder.clear()
            }

            // The author label on the first adapter row appears only for valid videos, and
            // notifyItemChanged(0) redraws just that row.
            if (!video.isInvalid) {
                adapter.run {
                    showLabel = true
                    labelText = "作者"
                    notifyItemChanged(0)
                }
            }

            // The brief is reported with every '#' removed, e.g. "#a#b" becomes "ab".
            CollectionTracker.reportOldCollectionPage(this@InTimeCollectionActivity, CollectionKind.INTIME, video.brief.replace("#", ""))
        }
    }

    override suspend fun fetchCollectPage(collectId: String, pageNo: Int, pageSize: String, cacheMore: Boolean): SidListResult<MTopic> {
        return viewModel.getInTimeAlbum(collectId, pageNo, pageSize, cacheMore)
    }

    /**
     * Built on first access with this activity as context, so the first initContent creates it and
     * later calls reuse the same dialog.
     */
    val progressDialog: DefaultProgressDialog by lazy {
        DefaultProgressDialog.create(this)
    }

    companion object {
        /**
         * Opens this screen with the collection id passed under the "id" argument key.
         */
        @JvmStatic fun launch(component: ViewComponent, id:String) {
            component.dispatchActivityWithArgs<java.io.Serializable>(InTimeCollectionActivity::class.java, null, KeyValuePair("id", id))
        }
    }
}

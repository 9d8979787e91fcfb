/*
 * Fits the base video collection screen to "subject" collections. Before base setup it sets both
 * collectType and a different video key. Binding strips '#' from the video name and uses the
 * result for the title, the header name and the tracking label. Usage count and description fill
 * the rest of the header. Pages come from the view model's subject album call, and the content
 * action only shows a fixed toast.
 */
package com.selvinor.SelneLio.module.template.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.CollectionKind
import app.track.CollectionTracker
import app.toast.ToastManager
import app.util.AppUtils
import selnelio.medialib.service.MediaKitService
import kotlin.jvm.JvmStatic

class SubjectCollectionActivity : BaseVideoCollectActivity() {
    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        collectType = "subject"
        // Both fields are assigned before super so the base setup reads the subject type and the
        // alternate video key.
        videoKey = "originSubject"
        super.performSetupView(contentView, savedInstanceState)
    }

    override fun initContent() {
        ToastManager.showDefault(appContext, 17, "该版本不支持使用")
    }

    @SuppressLint("SetTextI18n")
    override fun bindVideo(videoId: String) {
        super.bindVideo(videoId)
        video?.let { v->
            val abs = v.name.replace("#", "").apply {
                binding.tvTitle.text = this
                binding.scrollableHead.tvName.text = this
            }
            binding.scrollableHead.tvUseNum.text = "${AppUtils.formatCount(v.intimeCount)}人参与"
            binding.scrollableHead.tvBrief.text = v.desc
            // A subject whose type is "intime" is reported as INTIME_SUBJECTS; any other type,
            // null included, goes to SUBJECTS.
            CollectionTracker.reportCollectionPage(
                this, if (v.type == "intime") CollectionKind.INTIME_SUBJECTS else CollectionKind.SUBJECTS,
                abs)
        }
    }

    override suspend fun fetchCollectPage(collectId: String, pageNo: Int, pageSize: String, cacheMore: Boolean): SidListResult<MTopic> {
        // The paging arguments are passed to the view model unchanged.
        return viewModel.getSubjectAlbum(collectId, pageNo, pageSize, cacheMore)
    }

    private val mediaKitAPI = MediaKitService

    companion object {
        @JvmStatic fun launch(component: ViewComponent, id: String) {
            component.dispatchActivityWithArgs<java.io.Serializable>(SubjectCollectionActivity::class.java, null, KeyValuePair("id", id))
        }
    }

}

/*
 * Fits the base video collection screen to the "props" collection type. It sets the type before
 * base setup and hides and disables the share-to-friend button. It then fills the header name and
 * usage count from the loaded video and reports the page to tracking. Pages come from the view
 * model's props album call. The content action only shows a fixed toast and opens nothing.
 */
package com.selvinor.SelneLio.module.template.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.MediaEntryAPI
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.CollectionKind
import app.track.CollectionTracker
import app.toast.ToastManager
import app.util.AppUtils
import selnelio.medialib.service.MediaEntryService
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

class PropsCollectionActivity : BaseVideoCollectActivity() {

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        // Set before super so the base setup already sees the props type.
        collectType = "props"
        super.performSetupView(contentView, savedInstanceState)

        binding.tvShareFriend.run {
            // The share entry is both disabled and gone, so it neither takes layout space nor
            // reacts to input.
            isEnabled = false
            visibility = View.GONE
        }
    }

    override fun initContent() {
        ToastManager.showDefault(appContext, 17, "道具已被下架")
    }

    @SuppressLint("SetTextI18n")
    override fun bindVideo(videoId: String) {
        super.bindVideo(videoId)
        // Runs only when the base bind has set video. Tracking uses the raw name, unlike the
        // subject screen, which strips '#'.
        video?.let { v->
            binding.scrollableHead.tvName.text = v.name
            binding.scrollableHead.tvUseNum.text = "${AppUtils.formatCount(v.intimeCount)}人使用"

            CollectionTracker.reportCollectionPage(this, CollectionKind.PROPS, v.name)
        }
    }

    override suspend fun fetchCollectPage(collectId: String, pageNo: Int, pageSize: String, cacheMore: Boolean): SidListResult<MTopic> {
        return viewModel.getPropsAlbum(collectId, pageNo, pageSize, cacheMore)
    }

    @AutoWired
    @Transient
    private val mediaEntryAPI: MediaEntryAPI = MediaEntryService

    companion object {
        /**
         * Opens this screen with the props id under the "id" argument key.
         */
        @JvmStatic fun launch(component: ViewComponent, id: String) {
            component.dispatchActivityWithArgs<java.io.Serializable>(PropsCollectionActivity::class.java, null, KeyValuePair("id", id))
        }
    }
}

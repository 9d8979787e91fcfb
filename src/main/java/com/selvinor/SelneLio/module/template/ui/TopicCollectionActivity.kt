/*
 * Shows a template collection page on top of BaseVideoCollectActivity, opened by launch with the
 * collection id passed as "id". It sets collectType to "template", gets list pages through
 * viewModel.getTopicAlbum and fills the header with the name, the use count and the designer
 * credit. initContent opens the template's detail screen unless the template is marked invalid.
 */
package com.selvinor.SelneLio.module.template.ui

import java.io.Serializable
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.toast.ToastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.Muser
import com.selvinor.SelneLio.track.BuyEntranceTopic
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import app.util.formatCount

/**
 * 模板合集
 */
class TopicCollectionActivity : BaseVideoCollectActivity() {

    companion object {
        @JvmStatic
        fun launch(component: ViewComponent, id: String) {
            // The collection id is passed as the "id" argument of the started activity.
            component.dispatchActivityWithArgs<java.io.Serializable>(TopicCollectionActivity::class.java, null, KeyValuePair("id", id))
        }
    }

    override fun performSetupView(owner: View, savedState: Bundle?) {
        // Set before super so the base setup already sees the collection type.
        collectType = "template"
        super.performSetupView(owner, savedState)
    }

    override fun initContent() {
        video?.let {
            // An invalid template only shows a toast and does not open the detail screen.
            if (it.isInvalid) {
                ToastManager.showDefault(appContext, 17, "模板已被下架")
                return
            }

            // Builds a minimal MTopic from the loaded template for tracking; topicId copies id,
            // and a missing designer gives empty strings.
            MTopic().apply {
                id = it.id
                topicId = this.id
                name = it.name

                userId = Muser().apply {
                    id = it.designerInfo?.id ?: ""
                    name = it.designerInfo?.name ?: ""
                }

                // Position -1 marks an entry that does not come from a list row.
                ContentEventHelper.trackEnterTemplateDetail("", this, -1, TplDetailEntrance.COMPILATIONS, "模板-合集页")
                BuyEventHelper.currentEntrance = BuyEntranceTopic.TPL_COLLECTION.value
                // Opens the detail screen for this id with the "topic" source and no shared view.
                videoDetailAPI.forwardTplDetail<Serializable>(this@TopicCollectionActivity, TplOpenType.Default(id, "topic"), null)
            }
        }
    }

    override suspend fun fetchCollectPage(sid: String, pageSize: Int, id: String, fromBanner: Boolean): SidListResult<MTopic> {
        return viewModel.getTopicAlbum(sid, pageSize, id, fromBanner)
    }

    @SuppressLint("SetTextI18n")
    override fun bindVideo(id: String) {
        super.bindVideo(id)

        video?.apply {
            // Uses the template's own userId, then the designer id, then an empty string as the
            // profile target.
            val userId = this.userId ?: designerInfo?.id ?: ""
            binding.scrollableHead.tvName.text = name

            binding.scrollableHead.tvUseNum.text = "${formatCount(intimeCount)}人参与"

            // Produces "该模板由@<designer>提供", with the name in the theme color; tapping the name
            // opens that user's personal page; flush writes the text into tvBrief.
            val combine = SpanCombine(binding.scrollableHead.tvBrief)
            combine.appendText("该模板由")
            combine.appendClickable("@${designerInfo?.name ?: ""}") {
                it.foregroundColorRes = R.color.dp_theme_color
                it.onClick = { commonAPI.forwardPersonalPage(this@TopicCollectionActivity, userId) }
            }
            combine.appendText("提供")
            combine.flush()

            // Valid templates get the "设计师" label, and notifyItemChanged(0) redraws the first item
            // to show it.
            if (!isInvalid) {
                with(adapter) {
                    showLabel = true
                    labelText = "设计师"
                    notifyItemChanged(0)
                }
            }
        }
    }
}

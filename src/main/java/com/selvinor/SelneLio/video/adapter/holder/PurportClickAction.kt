/*
 * Records a template topic entry from the detail page and opens TemplatePurportActivity with the
 * topic's purport url.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.prilanor.android.data.KeyValuePair
import com.selvinor.SelneLio.module.template.ui.TemplatePurportActivity
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplTopicEntrance

internal class PurportClickAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {

        val topic = holder.topic
        ContentEventHelper.trackEnterTemplateTopic(TplTopicEntrance.DETAIL, topic)
        val component = holder.adapter.component
        val url = topic.purport.url
        // There is no empty check here: a null url is passed as an empty string and the activity
        // still opens.
        component.dispatchActivityWithArgs<java.io.Serializable>(
            TemplatePurportActivity::class.java, null, KeyValuePair("KEY_URL_SCHEME", url?:"")
        )
    }

}

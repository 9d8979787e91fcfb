/*
 * Click handler that records a template album entry from the detail page, then opens
 * TemplateAlbumActivity with the holder's album id under the key "id".
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.prilanor.android.data.KeyValuePair
import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplAlbumEntrance

internal class AlbumClickAction(private val holder: TemplateDetailViewHolder) : () -> Unit {

    override fun invoke() {
        val item = holder.topic
        ContentEventHelper.trackEnterTemplateSubject(TplAlbumEntrance.DETAIL, item)
        val component = holder.adapter.component
        val id = item.album.id
        // A null or empty album id skips navigation, but the tracking event above has already been
        // sent.
        if (!id.isNullOrEmpty()) {
            component.dispatchActivityWithArgs<java.io.Serializable>(
                TemplateAlbumActivity::class.java, null, KeyValuePair("id", id)
            )
        }
    }

}

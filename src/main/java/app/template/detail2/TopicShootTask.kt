/*
 * Runs once shooting is ready for a topic. It hides the loading indicator and tracks a shoot from
 * the detail page at the current pager position. It recycles the on-screen holder if that holder
 * still shows this topic, then reads the topic's local music into an Mmusic.
 */
package app.template.detail2

import app.media.MediaUtils
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.Mmusic
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.CreateReferrerType
import com.selvinor.SelneLio.video.VideoMergeFragment
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class TopicShootTask(
    val viewModel: TemplateDetailViewModel,
    val topic: MTopic
) : java.lang.Runnable {
    override fun run() {
        viewModel.component.hideLoading()
        CreateEventHelper.trackShoot(
            CreateReferrerType.DETAIL,
            topic,
            (viewModel.component as VideoMergeFragment).adapter.currentPosition()
        )
        // If the user has paged to another topic, the current holder is left untouched.
        if ((viewModel.component as VideoMergeFragment).adapter.currentItem<VideoMerge>().topic == topic) {
            val viewHolder = (viewModel.component as VideoMergeFragment).adapter.currentHolder
            if (viewHolder is TemplateDetailViewHolder) {
                viewHolder.onRecycle()
            }
        }
        val music = topic.shortVideo?.musicInfo
        // Topics without music info or with a null or empty local music path end the task here.
        if (music == null || music.musicLocalPath.isNullOrEmpty()) {
            return
        }
        val item = Mmusic()
        item.musicUrl = music.musicUrl
        item.musicPath = music.musicLocalPath
        item.isInApp = 2
        item.source = 3
        item.name = music.name
        item.id = music.id
        // Duration in seconds, never below 15: a 9,500 ms track gives "15.0", and a 42,000 ms
        // track gives "42.0".
        item.duration = maxOf(
            15F,
            MediaUtils.getDurationMs(music.musicLocalPath).div(1000F)
        ).toString()

    }
}

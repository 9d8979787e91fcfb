/*
 * Handles a video picked in the album. It works out the video's displayed shape, chooses an output
 * size and a maximum import length, then opens the clip screen with a ClipConfig. The config's
 * validator takes the first clipped result, adds its uri to the pager's publish paths, reports the
 * import and forwards the path to the editor with optional music. onSelect returns true as soon as
 * the clip screen is opened, without waiting for that result.
 */
package selnelio.medialib.camera

import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Size2D
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile

import app.media.forward.MediaNavigator
import app.media.forward.MediaNavigator.toMediaModule
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.clip.ClipConfig
import selnelio.venus.helper.Size2i

import java.util.ArrayList

import common.android.kit.media.MediaProbe
import app.camera.track.Analytics

import app.media.slice.MediaSlot
import com.prilanor.android.utils.StringUtils


class ImportVideoSelector(val pager: CameraPager) : AlbumScanConfig.AlbumSelector {
    /**
     * The picked video goes to the clip editor; true: the album takes it no further.
     */
    override fun onSelect(file: MediaFile): Boolean {
        var size2d = Size2D(file.width, file.height)
        // For sideways rotations the ratio is inverted and size2d is swapped to height by width,
        // so the ratio describes the picture as it is displayed.
        var ratio = size2d.ratio().run {
            if (MediaProbe.isSideways(file.rotation)) {
                1 / this.apply {
                    size2d = Size2D(file.height, file.width)
                }
            } else {
                this
            }
        }

        // A ratio of at most 1 selects 720 by 1280, and a ratio above 1 selects 1280 by 720.
        val nextSize2i = if (ratio <= 1) {
            Size2i(720, 1280)
        } else {
            Size2i(1280, 720)
        }

        // When the media module token is 8, the config's import maximum applies. Otherwise
        // videoClipDuration applies, and a value of 0 falls back to 60 * 1000 = 60000.
        val importVideoMax = if (pager.toMediaModule()?.token == 8){
            pager.config.videoImportMaxTime.toLong()
        }else if (pager.config.videoClipDuration == 0){
            60 * 1000L
        }else{
            pager.config.videoClipDuration.toLong()
        }


        val config = ClipConfig(
            false, nextSize2i, true, 1,
            3_000L, importVideoMax, 1, object : ClipConfig.ResultValidator() {
                // Accepts only when the first result has a non-empty uri. An empty list or an
                // empty path returns false, and nothing is recorded, reported or forwarded.
                override fun onResult(results: List<MediaSlot>): Boolean {
                    if (!DataKits.isEmpty(results)) {
                        val path = results[0].file.uri
                        if (StringUtils.isNotEmpty(path)) {
                            pager.getOutput().mPublishVideoPath.add(path)
                            Analytics.report(
                                emptyList(), emptyList(), ArrayList(),
                                null, "手机相册"
                            )

                            // Music is passed on only when the music source has a tag and the
                            // provider config holds musicInfo; otherwise the editor gets null.
                            var need = !pager.musicSource.getMusicSourceTag().isNullOrEmpty()
                            var musicInfo = if (need && pager.provider.config.musicInfo != null) {
                                MusicInfo(pager.provider.config.musicTagSource, pager.provider.config.musicInfo!!)
                            } else {
                                null
                            }

                            //导入任务
                            MediaNavigator.forwardEditor(pager, path, musicInfo)

                            return true
                        }
                    }
                    return false
                }
            })
        // The album selection counts as consumed here whatever the clip screen later returns.
        MediaNavigator.openClip<java.io.Serializable>(pager, false, file.uri, config, true)
        return true
    }
}

/*
 * Runs once encoding has produced the video at videoPath. It dismisses the progress dialog,
 * refills the fragment's shared output object with what publishing needs, and then calls the
 * callback with true. Child tracks from the coordinator supply subtitle styles, sticker materials
 * and effects, while main tracks supply either local media paths or library statistics. After a
 * save-tracking call, the report list is rebuilt from sticker, effect, transition, library-video,
 * material-effect and caption-animation ids. Each list it fills is cleared first, so a repeated
 * run replaces entries rather than appending them.
 */
package app.editing.actions

import app.track2.SaveVideoTrack
import android.text.TextUtils
import app.media.transition.TransitionUtils
import com.selvinor.module.editing.EditFragmentV2
import selnelio.medialib.controller.EditVideoInfo
import selnelio.medialib.media.meta.MediaReport
import app.util.AppUtils as SubtitleAnimDefaults

class ExportTask(
    private val fragment: EditFragmentV2,
    private val videoPath: String,
    private val callback: (Boolean) -> Unit,
    private val handler: EditFragmentV2.ExportHandler
) : Runnable {

    override fun run() {
        fragment.progressDialog.dismiss()
        fragment.progressDialog.setOnDismissListener(null)

        val data = fragment.output
        data.setToken(11)

        val videoInfo = EditVideoInfo(videoPath)
        // The recorded duration comes from the coordinator's playable duration, not from the file
        // at videoPath.
        videoInfo.durationMs = fragment.coordinator.playableDuration()
        data.editVideoInfo = videoInfo
        data.editSubtitles.clear()
        data.editStickers.clear()
        data.editEffects.clear()
        data.mPublishVideoPath.clear()
        data.mPublishImagePath.clear()

        val serverStickerIds = mutableListOf<String>()
        val editEffectIds = mutableListOf<String>()
        val serverVideoIds = mutableListOf<String>()

        // Track type 1 is taken as a subtitle, 2 as a sticker material and 3 as an effect, and
        // other types add nothing. Each branch uses !! on its field, so a track of that type whose
        // field is null throws here.
        for (childEntity in fragment.coordinator.getChildTracks()) {
            val trackType = childEntity.trackType
            when (trackType) {
                1 -> {
                    // A subtitle whose style is null is skipped.
                    childEntity.subtitle!!.subtitleStyle?.let {
                        data.editSubtitles.add(it)
                    }
                }

                2 -> {
                    val stickerInfo = childEntity.material!!
                    data.editStickers.add(stickerInfo)
                    // The three sticker checks are independent, so one sticker can add both an id
                    // and a path.
                    if (stickerInfo.isServerData) {
                        serverStickerIds.add(stickerInfo.id)
                    }
                    if (stickerInfo.isLocalVideo) {
                        data.mPublishVideoPath.add(stickerInfo.localPath)
                    }
                    if (stickerInfo.isLocalImageData) {
                        data.mPublishImagePath.add(stickerInfo.localPath)
                    }
                }

                3 -> {
                    val editEffect = childEntity.effect!!
                    data.editEffects.add(editEffect)
                    editEffectIds.add(editEffect.id)
                }
            }
        }
        data.editBackground = fragment.coordinator.bgWrapper.bgEntity
        var videoMd5s = ""
        var videoNames = ""
        var categoryNames = ""
        val videoTracks = fragment.coordinator.mainTracks
        for (mainTrackEntity in videoTracks) {
            // Values are joined with "-" once the string already holds one
            val hasIds = !TextUtils.isEmpty(videoMd5s)
            val hasNames = !TextUtils.isEmpty(videoNames)
            val hasCategories = !TextUtils.isEmpty(categoryNames)
            // A main track without library statistics adds its media URI to the image or video
            // publish paths. A track with statistics adds only its id, name and category, and each
            // is skipped when empty. Example: ids "a" and "b" on two tracks give "a-b".
            val statisticData = mainTrackEntity.videoLibStatistic
            if (statisticData == null) {
                val mediaFile = mainTrackEntity.mediaFile
                if (mediaFile.isImage) {
                    data.mPublishImagePath.add(mediaFile.uri)
                }
                if (mediaFile.isVideo) {
                    data.mPublishVideoPath.add(mediaFile.uri)
                }
            } else {
                if (!TextUtils.isEmpty(statisticData.libVideoId)) {
                    videoMd5s = videoMd5s + (if (hasIds) "-" else "") + statisticData.libVideoId
                    serverVideoIds.add(statisticData.libVideoId)
                }
                if (!TextUtils.isEmpty(statisticData.libVideoName)) {
                    videoNames = videoNames + (if (hasNames) "-" else "") + statisticData.libVideoName
                }
                if (!TextUtils.isEmpty(statisticData.libVideoCateName)) {
                    categoryNames = categoryNames + (if (hasCategories) "-" else "") + statisticData.libVideoCateName
                }
            }
        }
        data.libVideoIds = videoMd5s
        data.libVideoNames = videoNames
        data.libVideoCateNames = categoryNames

        // Tracking runs before the report list is cleared and rebuilt below.
        SaveVideoTrack.trackSaveVideo(data, false)

        data.reports.clear()
        // One timestamp is shared by all sticker reports of this export.
        val currentTime = System.currentTimeMillis().toString()

        for (stickerId in serverStickerIds) {
            data.reports.add(MediaReport.createStickerReportData(stickerId, currentTime))
        }
        data.reports.addAll(MediaReport.createReportData(editEffectIds.toTypedArray(), "dynamic_make"))
        val transitionIds = mutableListOf<String>()
        for (mainTrack in fragment.coordinator.mainTracks) {
            // Main tracks whose transition is the null transition add no id.
            if (!TransitionUtils.isNullTransition(mainTrack.majorTransition)) {
                transitionIds.add(mainTrack.majorTransition.id)
            }
        }
        data.reports.addAll(MediaReport.createReportData(transitionIds, "transition_make"))
        data.reports.addAll(MediaReport.createReportData(serverVideoIds.toTypedArray(), "video_storage_make"))
        val subtitleAnimIds = mutableListOf<String>()
        val effectIds = mutableListOf<String>()
        for (childTrack in fragment.coordinator.getChildTracks()) {
            val subtitleEntity = childTrack.subtitle
            val animId: String =
                subtitleEntity?.subtitleAnim?.id ?: ""
            val materialEffects = childTrack.materialEffect?.map {
                it.id
            }
            // A subtitle track counts only if its animation id is non-empty and differs from the
            // id of the none animation. Because of the else-if, a track that passes this test adds
            // no material effects.
            if (childTrack.isSubtitle && animId.isNotEmpty() && !TextUtils.equals(
                    SubtitleAnimDefaults.createNoneSubtitleAnim().id, animId
                )
            ) {
                subtitleAnimIds.add(animId)
            } else if (childTrack.isMaterial && !materialEffects.isNullOrEmpty()) {
                effectIds.addAll(materialEffects)
            }
        }
        data.reports.addAll(MediaReport.createReportData(effectIds, "effect_material_make"))
        data.reports.addAll(MediaReport.createReportData(subtitleAnimIds, "captionAnimation_make"))
        val editVideoInfo = data.editVideoInfo
        val guideCover = fragment.selectedCoverPath
        // A cover chosen on the fragment wins, and otherwise the coordinator's cover path is used.
        editVideoInfo.coverPath = guideCover ?: fragment.coordinator.coverEntity.coverPath
        callback(true)

    }

}

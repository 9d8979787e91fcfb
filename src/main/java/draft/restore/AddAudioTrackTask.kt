/*
 * Builds an audio track entity for a MusicInfo and hands it to the coordinator to add. It probes
 * the file's media info and hashes the file, and the hash keys a cached AudioInfoWrapper in
 * coordinator.dataStore. PCM is extracted only when the cached PCM file is missing or empty. The
 * track's cut length is capped so it ends before the nearest audio track starting after the
 * playhead, and cached amplitude arrays are attached when their sizes fit. Only the final add runs
 * through launchOnComponent; all earlier work runs on whatever thread calls run().
 */
package draft.restore

import com.prilanor.android.data.SerializeKits
import com.selvinor.module.editing.design.EditCoordinator
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.design.addAudioTrackAndRecord
import com.selvinor.module.editing.widget.EditContainer
import com.selvinor.module.editing.widget.track.audiotrack.AudioInfoWrapper
import selnelio.medialib.media.meta.MusicInfo
import selnelio.venus.vision.Vision
import app.file.util.FileUtils
import app.hash.HashUtils
import app.cache.MediaFileManager
import app.coroutine.launchOnComponent
import java.io.File
import kotlin.math.min

class AddAudioTrackTask : Runnable {

    val musicInfo: MusicInfo

    val coordinator: EditCoordinator

    val callback: ((AudioTrackEntity) -> Unit)?

    val position: Long

    val index: Int

    constructor(musicInfo: MusicInfo, coordinator: EditCoordinator, callback: ((AudioTrackEntity) -> Unit)?, position: Long, index: Int) {
        this.musicInfo = musicInfo
        this.coordinator = coordinator
        this.callback = callback
        this.position = position
        this.index = index
    }

    override fun run() {
        val mediaInfo = Vision.getMediaInfo(musicInfo.musicPath)
        // The hash names the PCM file and keys the dataStore entry, so the same file content
        // reuses earlier extraction results.
        val fileMd5 = HashUtils.hashFile(File(musicInfo.musicPath), false)
        var wrapper = coordinator.dataStore.getObject(
          fileMd5, AudioInfoWrapper::class.java
        )
        if (null == wrapper) {
            wrapper = AudioInfoWrapper()
        }
        //加载音频文件pcm提取工具
        if (FileUtils.getTotalSize(wrapper.pcmPath) <= 0) {
            // The PCM path is derived from the hash, and the wrapper is committed right after
            // extraction so later runs for the same file skip this block.
            wrapper.pcmPath = MediaFileManager.get("editPcm", "$fileMd5.pcm")
            Vision.extractPcm(
              musicInfo.musicPath,
              wrapper.pcmPath
            )
            coordinator.dataStore.putObject(fileMd5, wrapper).commit()
        }
        val audioTrack = AudioTrackEntity(
          fileMd5,
          musicInfo,
          musicInfo.name,
          musicInfo.duration,
          wrapper.pcmPath,
          mediaInfo.sampleRate,
          mediaInfo.channels,
          16,
          100,
          5
        )
        //计算音频轨道最大的可裁剪时长
        var maxCutDuration = Int.MAX_VALUE
        val trackList = coordinator.audioTrackMgr.selectLayers()
        for (item in trackList) {
            // Only tracks starting after the playhead limit the length. Example: with currentTime
            // 2000 and tracks at 1000, 5000 and 8000, maxCutDuration becomes min(3000, 6000) =
            // 3000. With no later track it stays Int.MAX_VALUE and musicInfo.length is used
            // unchanged.
            if (item.axisTimeStart > EditContainer.currentTime) {
                maxCutDuration =
                    min(maxCutDuration, (item.axisTimeStart - EditContainer.currentTime))
            }
        }
        audioTrack.cutStartTime = musicInfo.start
        // Example: start 500, length 10000 and a cap of 3000 give cutEndTime 3500.
        audioTrack.cutEndTime = audioTrack.cutStartTime + min(
          musicInfo.length,
          maxCutDuration
        )

        //音频轨道波形信息
        wrapper = coordinator.dataStore.getObject(
          audioTrack.md5, AudioInfoWrapper::class.java
        )
        val positiveAmplitudePath = wrapper.positiveAmplitudePath
        val negativeAmplitudePath = wrapper.negativeAmplitudePath
        // Both amplitude files must be non-empty before either is read.
        if (FileUtils.getTotalSize(positiveAmplitudePath) > 0 && FileUtils.getTotalSize(
            negativeAmplitudePath
          ) > 0
        ) {
            val positiveAmplitude =
                SerializeKits.readObject(positiveAmplitudePath, FloatArray::class.java) as FloatArray
            val negativeAmplitude =
                SerializeKits.readObject(negativeAmplitudePath, FloatArray::class.java) as FloatArray
            // The cached arrays replace the track's originals only when both lengths equal
            // exactAmpCount; otherwise the track keeps whatever amplitude data it already has.
            if (positiveAmplitude.size == audioTrack.exactAmpCount
                && negativeAmplitude.size == audioTrack.exactAmpCount
            ) {
                audioTrack.oriExactPositiveAmplitude = positiveAmplitude
                audioTrack.oriExactNegativeAmplitude = negativeAmplitude
            }
        }
        //添加轨道到轨道管理器
        coordinator.launchOnComponent {
            coordinator.addAudioTrackAndRecord(
              callback?.let { cb -> { track: BaseTrackData -> cb(track as AudioTrackEntity) } }, audioTrack, position, index
            )
        }
    }
}

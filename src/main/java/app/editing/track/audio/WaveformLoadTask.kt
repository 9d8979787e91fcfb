/*
 * Computes an audio entity's waveform on whichever thread runs it and pushes each stage to the
 * track bar's callback. Exact amplitudes are reused when both arrays already hold exactAmpCount
 * values. Otherwise a rough pass is published first and the exact one after it, so the bar updates
 * twice.
 */
package app.editing.track.audio

import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackBar

class WaveformLoadTask(
    val audioEntity: AudioTrackEntity,
    val bar: AudioTrackBar<*>
) : Runnable {
    override fun run() {
        // 根据实体是否已有精确波形数据决定加载策略
        if (audioEntity.oriExactNegativeAmplitude != null &&
            audioEntity.oriExactNegativeAmplitude?.size == audioEntity.exactAmpCount &&
            audioEntity.oriExactPositiveAmplitude != null &&
            audioEntity.oriExactPositiveAmplitude?.size == audioEntity.exactAmpCount) {

            // 已有完整数据，直接完成
            audioEntity.isExactLoadComplete = true
            // The flagged calcPxAmplitude call is made only once exact data is marked complete;
            // the rough pass calls it without the flag.
            audioEntity.calcPxAmplitude(true)
            bar.callback.onAmplitudeUpdated(audioEntity)
        } else {
            // 需要先加载近似数据（快速显示）
            audioEntity.calcRoughAudioWaveAmplitude(8)
            audioEntity.calcPxAmplitude()
            bar.callback.onAmplitudeUpdated(audioEntity)

            // 再加载精确数据
            audioEntity.calcExactAudioWaveAmplitude(10)
            audioEntity.isExactLoadComplete = true
            audioEntity.calcPxAmplitude(true)
            bar.callback.onAmplitudeUpdated(audioEntity)
        }
    }
}

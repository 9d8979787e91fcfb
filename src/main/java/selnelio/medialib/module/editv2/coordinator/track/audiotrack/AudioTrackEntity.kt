/*
 * Models one audio track on the editing timeline: PCM file parameters, trim and axis positions,
 * selection, mute and volume state, and waveform data for drawing. The init block derives
 * pcmDuration from the PCM file size. A rough or exact loader reads amplitude pairs from the PCM
 * file into the original arrays. calcPxAmplitude then resamples the set that isExactLoadComplete
 * selects into one positive and one negative value per axis unit at the current
 * EditContainer.zoomScale. A loader must run first, because calcPxAmplitude does nothing while the
 * selected set is missing, and callers set the flag, not this class.
 */
package selnelio.medialib.module.editv2.coordinator.track.audiotrack

import com.prilanor.android.utils.StringUtils
import bhb.media.chaos.ChaosSourceItem
import bhb.media.chaos.VideoWorkspace
import com.prilanor.android.media.AudioHelper
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.module.editv2.coordinator.EditContainer
import selnelio.medialib.module.editv2.coordinator.slider.BaseTrackData

open class AudioTrackEntity (
        val musicInfo: MusicInfo,
        val audioName: String,
        audioDuration: Int,
        private val pcmPath: String,
        private val sampleRate: Int,
        private val channels: Int,
        private val sampleBits: Int,
        private val roughInterval: Int,
        private val exactInterval: Int): BaseTrackData() {

    /**
     * 唯一标识
     */
    var layerHandle = 0L

    /**
     * 裁剪起始
     */
    var cutStartTime = 0


    /**
     * 裁剪终点
     */
    var cutEndTime = 0


    /**
     * 素材数据
     */
    var chaosSource: ChaosSourceItem? = null

    var workspace: VideoWorkspace? = null

    val pcmDuration: Long

    private val pcmFileSize = StringUtils.fileSize(pcmPath)
    /**
     * Bytes per sample for one channel; 16 bits gives 2.
     */
    private val samplePcmSize = sampleBits / 8

    /**
     * 轴上的起始坐标
     */
    var axisTimeStart = 0

    /**
     * 轴上的终止坐标
     */
    var axisTimeEnd = 0

    /**
     * 是否被选中
     */
    var isChecked: Boolean = false

    /**
     * 是否拖动左拖拽条
     */
    var isDragLeftBar: Boolean = false

    /**
     * 是否拖动右拖拽条
     */
    var isDragRightBar: Boolean = false

    /**
     * 是否静音
     */
    var isMute: Boolean = false

    /**
     * 音量
     */
    var volume = 1F

    /**
     * 粗略波形数据，音轨前置的原始Y轴量化数据。
     */
    private var oriRoughPositiveAmplitude: FloatArray? = null
    private var oriRoughNegativeAmplitude: FloatArray? = null
    /**
     * 精准波形数据，音轨前置的原始Y轴量化数据。
     */
    private var oriExactPositiveAmplitude: FloatArray? = null
    private var oriExactNegativeAmplitude: FloatArray? = null

    /**
     * 精准波形是否加载完成
     */
    var isExactLoadComplete: Boolean = false

    /**
     * 波形数据（以轴单位长度折算加密的样本量化点）
     */
    var pxPositiveAmplitude: FloatArray? = null
    var pxNegativeAmplitude: FloatArray? = null
    /**
     * Number of valid entries in the px arrays, which after ensureCapacity may be longer than this
     * count.
     */
    var currPxCount = 0

    var pxOffset = 0F

    var mainTrackStartX = 0F

    var mainTrackEndX = 0F

    init {
        // Scaling to ms before dividing keeps partial seconds, so the result is in whole ms:
        // 1,764,000 bytes at 44100 Hz, 2 channels, 16 bits gives 10000. sampleRate, channels
        // and sampleBits of at least 8 must be non-zero, or this throws.
        val pcm = pcmFileSize * 1000 / sampleRate / channels / samplePcmSize
        // Keeps the shorter of the given duration and the duration that the file size allows.
        pcmDuration = Math.min(audioDuration.toLong(), pcm);
    }

    /**
     * Grows both px arrays together to at least reqCapacity and keeps their first currPxCount
     * values. Growth is at least 1.5 times the current count, so currPxCount 100 and reqCapacity
     * 120 give 150. It returns early only when the arrays exist and the current count already
     * exceeds the request.
     */
    private fun ensureCapacity(reqCapacity: Int) {
        if (currPxCount > reqCapacity && pxPositiveAmplitude != null) {
            return
        }

        val dstCapacity = Math.max(reqCapacity, (currPxCount * 1.5F).toInt())
        if (currPxCount > 0) {
            val pre = pxPositiveAmplitude
            val destArray = FloatArray(dstCapacity)
            System.arraycopy(pre!!, 0, destArray, 0, currPxCount)
            pxPositiveAmplitude = destArray

            val preStroke = pxNegativeAmplitude
            val destStrokeArray = FloatArray(dstCapacity)
            System.arraycopy(preStroke!!, 0, destStrokeArray, 0, currPxCount)
            pxNegativeAmplitude = destStrokeArray
        } else {
            pxPositiveAmplitude = FloatArray(dstCapacity)
            pxNegativeAmplitude = FloatArray(dstCapacity)
        }
    }


    /**
     * 获取精准音波波形数据
     */
    fun calcExactAudioWaveAmplitude(pcmSampleCount: Int) {
        // Reads amplitude pairs at exactInterval and splits each pair into parallel positive and
        // negative arrays, replacing any earlier exact data.
        val byteArr = AudioHelper.getWaveAmplitudes(pcmPath, sampleRate, sampleBits, channels, exactInterval, pcmSampleCount, 1)
        oriExactPositiveAmplitude = FloatArray(byteArr.size)
        oriExactNegativeAmplitude = FloatArray(byteArr.size)
        for (i in byteArr.indices) {
            oriExactPositiveAmplitude!![i] = byteArr[i].positive
            oriExactNegativeAmplitude!![i] = byteArr[i].negative
        }

    }

    /**
     * 根据轴时长宽度加密样本。
     */
    fun calcPxAmplitude(reAllocateAmplitude: Boolean = false) {
        // Exact data wins once isExactLoadComplete is set, and the interval must come from the
        // same set so the index lookup lands on the matching sample.
        val oriPositiveAmplitude = if (isExactLoadComplete) oriExactPositiveAmplitude else oriRoughPositiveAmplitude
        val oriNegativeAmplitude = if (isExactLoadComplete) oriExactNegativeAmplitude else oriRoughNegativeAmplitude
        val sampleInterval = if (isExactLoadComplete) exactInterval else roughInterval
        if(sampleInterval > 0 && oriPositiveAmplitude != null && oriNegativeAmplitude != null) {
            // One px entry per zoomScale units of pcmDuration; toInt drops any fractional
            // remainder.
            var scaledPcmDuration = pcmDuration / EditContainer.zoomScale

            val axisScaledCount = scaledPcmDuration.toInt()
            // With reAllocateAmplitude the arrays get exactly this size; otherwise the existing
            // storage is reused or grown.
            if (reAllocateAmplitude) {
                pxPositiveAmplitude = FloatArray(axisScaledCount)
                pxNegativeAmplitude = FloatArray(axisScaledCount)
            } else {
                ensureCapacity(axisScaledCount)
            }

            currPxCount = axisScaledCount

            /**
             * 取每个格子中心位置对应的样本
             */
            for (i in 1..axisScaledCount) {
                val centerPosition = EditContainer.zoomScale * (i - 0.5F)
                // The center of entry i, at zoomScale*(i-0.5), is divided by the interval, rounded
                // up and clamped to the last sample. For example, zoomScale 10, interval 20 and
                // i=3 give center 25, then 1.25, then index 2.
                val nearbyIndex = Math.min(oriPositiveAmplitude.size - 1 , Math.ceil((centerPosition / sampleInterval).toDouble()).toFloat().toInt())
                pxPositiveAmplitude!![i - 1] = oriPositiveAmplitude[nearbyIndex]
                pxNegativeAmplitude!![i - 1] = oriNegativeAmplitude[nearbyIndex]
            }

        }
    }


    /**
     * 获取粗略音波波形数据
     */
    fun calcRoughAudioWaveAmplitude(pcmSampleCount: Int) {
        // Works like the exact loader but at roughInterval, filling the rough arrays that
        // calcPxAmplitude uses until exact data is flagged ready.
        val byteArr = AudioHelper.getWaveAmplitudes(pcmPath, sampleRate, sampleBits, channels, roughInterval, pcmSampleCount, 1)
        oriRoughPositiveAmplitude = FloatArray(byteArr.size)
        oriRoughNegativeAmplitude = FloatArray(byteArr.size)
        for (i in byteArr.indices) {
            oriRoughPositiveAmplitude!![i] = byteArr[i].positive
            oriRoughNegativeAmplitude!![i] = byteArr[i].negative
        }
    }
}

/*
 * Models one audio clip on the edit timeline that is backed by a raw PCM file, and turns its
 * samples into waveform bars. The two calc*AudioWaveAmplitude methods fill per-interval peak and
 * trough arrays from the PCM file. calcPxAmplitude then resamples the current set into one value
 * per pixel using EditContainer.scale, and switches to the exact set once isExactLoadComplete is
 * true. clipObject splits the clip at a timeline point into two objects that share the PCM file
 * and the amplitude arrays.
 */
package com.selvinor.module.editing.designer.entity

import app.file.util.FileUtils
import com.prilanor.android.media.AudioHelper
import com.selvinor.module.editing.widget.EditContainer
import com.google.gson.annotations.Expose
import selnelio.medialib.media.meta.MusicInfo
import kotlin.math.ceil
import kotlin.math.min

class AudioTrackEntity(

    val md5: String,
    val musicInfo: MusicInfo,
    val audioName: String,
    audioDuration: Int,
    var pcmPath: String,
    val sampleRate: Int,
    val channels: Int,
    val sampleBits: Int,
    val roughInterval: Int,
    val exactInterval: Int

) : BaseTrackData() {

    /**
     * Nothing here sets this flag, so the caller turns it on after calcExactAudioWaveAmplitude.
     * The flag and the arrays below are transient and excluded from Gson output, so a restored
     * object must recompute them.
     */
    @Expose(serialize = false)
    @Transient
    var isExactLoadComplete = false

    @Expose(serialize = false)
    @Transient
    private var oriRoughPositiveAmplitude: FloatArray? = null

    @Expose(serialize = false)
    @Transient
    private var oriRoughNegativeAmplitude: FloatArray? = null

    @Expose(serialize = false)
    @Transient
    var oriExactPositiveAmplitude: FloatArray? = null

    @Expose(serialize = false)
    @Transient
    var oriExactNegativeAmplitude: FloatArray? = null

    /**
     * After ensureCapacity this array can be longer than currPxCount, and only the first
     * currPxCount entries are current.
     */
    @Expose(serialize = false)
    @Transient
    var pxPositiveAmplitude: FloatArray? = null

    @Expose(serialize = false)
    @Transient
    var pxNegativeAmplitude: FloatArray? = null

    var currPxCount = 0

    var currPos = 0

    var pre: AudioTrackEntity? = null

    var back: AudioTrackEntity? = null

    var totalCount = 0

    /**
     * Read once at construction, so assigning pcmPath later does not update it or the durations
     * below.
     */
    val pcmFileSize: Long = FileUtils.getTotalSize(pcmPath)

    val samplePcmSize = sampleBits / Byte.SIZE_BITS

    /**
     * Scaling to ms comes before division, so 441000 bytes at 44100 Hz, 2 channels and 16 bits
     * give 2500 ms.
     */
    val pcmDuration: Long = min(
        audioDuration.toLong(), pcmFileSize * 1000 / sampleRate / channels / samplePcmSize
    )

    /**
     * Here the byte rate per ms is truncated first. The same 441000 bytes therefore give 441000 /
     * 176 = 2505 ms, and audioDuration does not cap the result.
     */
    val duration =
        pcmFileSize / (channels * samplePcmSize * sampleRate / 1000)

    /**
     * Rounded up, so 2505 ms at an exact interval of 100 gives 26.
     */
    val exactAmpCount = ceil(duration.toFloat() / exactInterval).toFloat().toInt()

    var oriUUID = ""

    override val renderMimeType: String
        get() = "audio/mp3"

    /**
     * With axisTimeEnd 5000, cutEndTime 3000 and pcmDuration 10000 it returns 12000, the axis time
     * at which the source audio would run out.
     */
    fun calcMaxTime(): Long {
        return axisTimeEnd + pcmDuration - cutEndTime
    }

    fun clipObject(
        axisClipTime: Int,//相对轴的时间
        minDuration: Int,
    ): Array<AudioTrackEntity>? {
        // Both sides must be strictly longer than minDuration, otherwise null is returned and
        // nothing changes.
        val leftDuration = axisClipTime - axisTimeStart
        val rightDuration = axisTimeEnd - axisClipTime
        if (leftDuration > minDuration && rightDuration > minDuration) {
            //分裂一个对象
            val newAxisClipTime = axisClipTime - axisTimeStart + cutStartTime
            // The copy gets a fresh uuid and takes musicInfo.duration as its audio duration.
            val copy1 = AudioTrackEntity(
                md5 = md5,
                musicInfo = musicInfo,
                audioName = audioName,
                audioDuration = musicInfo.duration,
                pcmPath = pcmPath,
                sampleRate = sampleRate,
                channels = channels,
                sampleBits = sampleBits,
                roughInterval = roughInterval,
                exactInterval = exactInterval
            )
            copy1.isExactLoadComplete = isExactLoadComplete
            copy1.oriUUID = uuid
            // The arrays are shared by reference, so in-place pixel updates on one half also show
            // in the other.
            copy1.oriRoughPositiveAmplitude = oriRoughPositiveAmplitude
            copy1.oriRoughNegativeAmplitude = oriRoughNegativeAmplitude
            copy1.oriExactPositiveAmplitude = oriExactPositiveAmplitude
            copy1.oriExactNegativeAmplitude = oriExactNegativeAmplitude
            copy1.pxPositiveAmplitude = pxPositiveAmplitude
            copy1.pxNegativeAmplitude = pxNegativeAmplitude
            copy1.currPxCount = currPxCount
            copy1.cutStartTime = newAxisClipTime
            copy1.cutEndTime = cutEndTime
            // In the example the copy plays source 2200..4200 at axis 3000..5000, and this object
            // keeps 200..2200 at 1000..3000.
            copy1.axisTimeStart = axisTimeStart + copy1.cutStartTime - cutStartTime
            copy1.axisTimeEnd = axisTimeEnd
            cutEndTime = newAxisClipTime
            axisTimeEnd = cutEndTime + axisTimeStart - cutStartTime
            return arrayOf(this, copy1)
        }
        return null
    }

    fun calcPxAmplitude(reAllocateAmplitude: Boolean = false) {
        val originRoughAmps =
            if (isExactLoadComplete) oriExactPositiveAmplitude else oriRoughPositiveAmplitude
        val originRoughAmp2s =
            if (isExactLoadComplete) oriExactNegativeAmplitude else oriRoughNegativeAmplitude
        val interval =
            if (isExactLoadComplete) exactInterval else roughInterval
        if (interval <= 0 || originRoughAmps == null || originRoughAmp2s == null) return
        // pcmDuration is in ms, so scale is ms per pixel.
        val px = (pcmDuration / EditContainer.scale).toInt()
        if (reAllocateAmplitude || pxPositiveAmplitude == null || pxNegativeAmplitude == null) {
            pxPositiveAmplitude = FloatArray(px)
            pxNegativeAmplitude = FloatArray(px)
        } else {
            ensureCapacity(px)
        }
        currPxCount = px
        // Each pixel reads the bucket under its centre: with scale 10 and interval 20, pixel 3
        // gives ceil(25 / 20) = 2. Indexes past the end reuse the last bucket.
        for (index in 1 .. px) {
            val mceil = kotlin.math.ceil(((index - 0.5f) * EditContainer.scale) / interval).toFloat()
                .toInt()
            val minIndex = min(originRoughAmps.size - 1, mceil)
            pxPositiveAmplitude!![index - 1] = originRoughAmps[minIndex]
            pxNegativeAmplitude!![index - 1] = originRoughAmp2s[minIndex]
        }
    }

    private fun ensureCapacity(requiredCapacity: Int) {
        // The arrays grow unless currPxCount already exceeds requiredCapacity, and they grow to at
        // least 1.5 times currPxCount. With 100 current and 120 required the new size is 150, and
        // the first 100 values are kept.
        if (currPxCount > requiredCapacity && pxPositiveAmplitude != null) return
        val destMax = requiredCapacity.coerceAtLeast((currPxCount * 1.5f).toInt())
        if (currPxCount > 0) {
            val fis1 = FloatArray(destMax)
            System.arraycopy(pxPositiveAmplitude, 0, fis1, 0, currPxCount);
            val fis2 = FloatArray(destMax)
            System.arraycopy(pxNegativeAmplitude, 0, fis2, 0, currPxCount);
            pxPositiveAmplitude = fis1
            pxNegativeAmplitude = fis2
        } else {
            pxPositiveAmplitude = FloatArray(destMax)
            pxNegativeAmplitude = FloatArray(destMax)
        }
    }

    fun calcExactAudioWaveAmplitude(pcmSampleCount: Int) {
        val amps = AudioHelper.computeWaveform(
            pcmPath,
            sampleRate, sampleBits,
            channels, exactInterval,
            pcmSampleCount, 1
        )
        // The maxValue of each result item goes to the positive array and the minValue to the
        // negative one. An empty result leaves zero-length arrays that are not null.
        oriExactPositiveAmplitude = FloatArray(amps.size)
        oriExactNegativeAmplitude = FloatArray(amps.size)
        if (amps.isNotEmpty()) {
            for (index in 0 until amps.size) {
                oriExactPositiveAmplitude!![index] = amps[index].maxValue
                oriExactNegativeAmplitude!![index] = amps[index].minValue
            }
        }
    }

    fun calcRoughAudioWaveAmplitude(pcmSampleCount: Int) {
        val amps = AudioHelper.computeWaveform(
            pcmPath,
            sampleRate, sampleBits,
            channels, roughInterval,
            pcmSampleCount, 1
        )
        // Works like the exact pass but at roughInterval, and calcPxAmplitude uses these arrays
        // until exact data is marked complete.
        oriRoughPositiveAmplitude = FloatArray(amps.size)
        oriRoughNegativeAmplitude = FloatArray(amps.size)
        if (amps.isNotEmpty()) {
            for (index in 0 until amps.size) {
                oriRoughPositiveAmplitude!![index] = amps[index].maxValue
                oriRoughNegativeAmplitude!![index] = amps[index].minValue
            }
        }
    }

}

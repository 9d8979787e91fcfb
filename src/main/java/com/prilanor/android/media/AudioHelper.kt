/*
 * Turns a raw PCM file into a waveform: one envelope per msPerSample slice, holding an averaged
 * positive peak and an averaged negative peak. computeWaveform derives the duration in
 * milliseconds from the file size and byte rate. For each slice it reads up to averageCount
 * little-endian samples through one RandomAccessFile, scales them by the largest value of the
 * sample width, and applies a smoothing curve. Slices too short for a whole sample, or with fewer
 * than two reads, get filler from a fixed-seed Random.
 */
package com.prilanor.android.media

import app.file.util.FileUtils
import app.log2.Logger
import java.io.RandomAccessFile
import kotlin.math.ceil
import kotlin.random.Random

class AudioHelper {

    companion object {

        private val logcat by lazy { Logger.of(AudioHelper) }

        fun computeWaveform(filePath: String, sampleRate: Int, bitDepth: Int, channelCount: Int, msPerSample: Int, averageCount: Int, smoothing: Int): ArrayList<Envelope> {
            val pcmSize = FileUtils.getTotalSize(filePath).toInt()
            // Bytes per millisecond, truncated: 16-bit stereo at 44100 Hz gives 2*2*44100/1000 =
            // 176, not 176.4.
            val byteRate = channelCount * (bitDepth / 8) * sampleRate / 1000

            val duration = pcmSize / byteRate
            // Files holding less than one millisecond of audio give an empty list.
            if (duration == 0) return ArrayList()

            val expectSampleCount = ceil(duration.toFloat() / msPerSample).toInt()
            // Average bytes per slice, computed in Long so that msPerSample*pcmSize cannot
            // overflow Int before the division.
            val byteCountPerSample = (msPerSample.toLong() * pcmSize / duration).toInt()

            val bytes = ByteArray(bitDepth / 8)
            val values = ArrayList<Float>(averageCount)

            // The fixed seed makes the filler values the same on every call.
            val rnd = Random(22)

            val maxValue = when (bitDepth / 8) {
                1 -> Byte.MAX_VALUE.toLong()
                2 -> Short.MAX_VALUE.toLong()
                3 -> 0x7FFFFFL
                4 -> Int.MAX_VALUE.toLong()
                else -> Long.MAX_VALUE
            }

            val envelopeDatas = ArrayList<Envelope>(expectSampleCount)
            try {
                val accessFile = RandomAccessFile(filePath, "r")
                try {
                var preByteOffset = 0
                for (i in 0 until expectSampleCount) {
                    // Slice end, rounded up to a whole sample and clamped to the last byte. For
                    // example, 2-byte samples with byteCountPerSample 1763 give ends at 1764, 3528
                    // and so on.
                    val currentSliceByteOffset = ceil((byteCountPerSample * (i + 1)) / (bitDepth / 8).toFloat()) * (bitDepth / 8)
                    val slicingPoint = Math.min(pcmSize - 1, currentSliceByteOffset.toInt())
                    val byteCount = slicingPoint + 1 - preByteOffset
                    val byteStep = byteCount / (bitDepth / 8)
                    // With more whole samples than averageCount, reads are spread
                    // byteCount/averageCount bytes apart. With one to averageCount samples,
                    // consecutive samples are read from the slice start. With none, filler is
                    // used.
                    val sampleStep: Int = if (byteStep > averageCount) {
                        (byteCount / averageCount) - (bitDepth / 8)
                    } else if (byteStep >= 1) {
                        0
                    } else {
                        -1
                    }
                    if (sampleStep < 0) {
                        val envelope = Envelope()
                        val currentMillis = Math.min(duration, (i + 1) * msPerSample - 1)
                        envelope.maxValue = rnd.nextFloat() / 2f
                        envelope.minValue = -rnd.nextFloat() / 2f
                        envelopeDatas.add(envelope)
                        preByteOffset = slicingPoint + 1
                        continue
                    }

                    val byteRate = bytes.size + sampleStep
                    val envelope = Envelope()
                    val currentMillis = Math.min(duration, (i + 1) * msPerSample - 1)
                    values.clear()
                    for (x in 0 until averageCount) {
                        // The position is rounded down to a sample boundary. With preByteOffset 0
                        // and byteRate 176, read x starts at byte 176*x.
                        val step = (byteRate * x + preByteOffset) / (bitDepth / 8)
                        val seekPosition = step.toLong() * (bitDepth / 8)
                        accessFile.seek(seekPosition)
                        val readable = accessFile.read(bytes)
                        // read returns -1 at end of file, so reads past the last byte add nothing
                        // and values can end up shorter than averageCount.
                        if (readable != -1) {
                            // little-endian sample; only the most significant byte keeps its sign
                            var byteValue = 0
                            for (bi in bytes.indices) {
                                byteValue += (if (bi == bytes.size - 1) bytes[bi].toInt() else bytes[bi].toInt() and 0xff) shl (bi * 8)
                            }
                            values.add(byteValue.toFloat() / maxValue)
                        }
                    }
                    if (values.size >= 2) {
                        // Mean of the non-negative values and mean of the negative values, each 0
                        // when there are none.
                        val postiveSum = values.filter { it >= 0 }.sum().let { if (it == 0f) 0f else it / values.filter { it >= 0 }.size }
                        envelope.maxValue = postiveSum
                        val negativeSum = values.filter { it < 0 }.sum().let { if (it == 0f) 0f else it / values.filter { it < 0 }.size }
                        envelope.minValue = negativeSum
                        val smooth = smoothing.toFloat()
                        // Pushes the means toward ±1. With smoothing 1, 0.5 becomes 2*0.5/1.5 ≈
                        // 0.67 and -0.5 becomes -0.67; smoothing 0 leaves them unchanged.
                        envelope.maxValue = (smooth + 1) * postiveSum / (1 + smooth * postiveSum)
                        envelope.minValue = (smooth + 1) * negativeSum / (1 - smooth * negativeSum)
                    } else {
                        envelope.maxValue = rnd.nextFloat() / 2f
                        envelope.minValue = -rnd.nextFloat() / 2f
                    }
                    envelopeDatas.add(envelope)
                    preByteOffset = slicingPoint + 1
                }
                } finally {
                    accessFile.close()
                }
            } catch (e: Exception) {
                // A failure is logged, and the envelopes built before it are still returned.
                logcat.error(e.message)
            }
            return envelopeDatas
        }

        class Envelope {
            var maxValue = 0f
            var minValue = 0f
        }
    }
}

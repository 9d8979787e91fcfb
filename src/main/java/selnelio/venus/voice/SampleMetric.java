/*
 * Holds the bitrate, channel count and sample rate of an audio stream, with defaults of 128000, 2
 * and 44100, and turns them into an AAC track for a MediaMuxer.
 */
package selnelio.venus.voice;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import selnelio.venus.helper.MediaInfo;

import java.nio.ByteBuffer;

public final class SampleMetric {

    public final int bitrate;
    public final int channels;
    public final int sampleRate;

    /**
     * Arguments come as bitrate, sample rate, channels, an order unlike the fields.
     */
    public SampleMetric(int bitrate, int samplerate, int channels) {
        this.bitrate = bitrate;
        this.channels = channels;
        this.sampleRate = samplerate;
    }

    public SampleMetric(MediaInfo mediaInfo) {
        this.bitrate = mediaInfo.audioBitrate;
        this.channels = mediaInfo.channels;
        this.sampleRate = mediaInfo.sampleRate;
    }

    public SampleMetric(int bitrate) {
        this.bitrate = bitrate;
        channels = 2;
        sampleRate = 44100;
    }

    public SampleMetric(int bitrate, int samplerate) {
        this.bitrate = bitrate;
        this.channels = 2;
        this.sampleRate = samplerate;
    }

    public SampleMetric() {
        bitrate = 128000;
        channels = 2;
        sampleRate = 44100;
    }

    /**
     * Bytes per second of 16-bit PCM, at two bytes per sample value: 44100 Hz stereo gives 44100 *
     * 2 * 2 = 176400.
     */
    public double sampleUnit() {
        return sampleRate * channels * 2.0d;
    }

    /**
     * Adds an AAC-LC track described by these values and the given csd-0 codec data, returning the
     * muxer's track index; the muxer must not be started yet.
     */
    public int createAudioTrack(MediaMuxer muxer, ByteBuffer csd0) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setByteBuffer("csd-0", csd0);
        mediaFormat.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setString("mime", MediaFormat.MIMETYPE_AUDIO_AAC);
        mediaFormat.setInteger("bitrate", bitrate);
        mediaFormat.setInteger("sample-rate", sampleRate);
        mediaFormat.setInteger("channel-count", channels);

        return muxer.addTrack(mediaFormat);
    }
}

/*
 * Writes an AudioSource into a new MPEG-4 file by calling attach, muxer start, writeSample, then
 * stop, release and detach, in that order; a source without audio is only detached.
 */
package selnelio.venus.voice;

import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class AudioWriter {

    /**
     * 写入音频
     */
    public static void writeAudio(@NonNull AudioSource audio, @NonNull String maybeEmptyVoice) throws IOException {
        if (audio.hasAudio()) {
            writeAudioTrack(audio, maybeEmptyVoice);
        } else {
            audio.detach();
        }
    }

    /**
     * 写入持有的音频轨道到指定文件
     */
    private static void writeAudioTrack(@NonNull AudioSource audio, @NonNull String voicePath) throws IOException {
        MediaMuxer muxer;
        muxer = new MediaMuxer(voicePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        audio.attach(muxer);
        muxer.start();
        audio.writeSample(muxer);

        // Release and detach still run when stop throws.
        try {
            muxer.stop();
        } finally {
            muxer.release();
            audio.detach();
        }
    }
}

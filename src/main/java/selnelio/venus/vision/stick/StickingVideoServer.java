/*
 * Sets up an export. It builds an encoder at a fixed 720×1080 size, uses the music file as the
 * audio source and the music's audio duration as the video length, then starts the encoder. The
 * method handed to EncoderFactory receives a Surface. It posts a task to the maker's handler that
 * stops the preview, rebinds the drawer to that surface with preview off, and draws all frames
 * into the encoder.
 */
package selnelio.venus.vision.stick;

import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.Vision;
import selnelio.venus.voice.AudioTranscode;

import media.encoder.factory.EncoderFactory;

public class StickingVideoServer {
    private StickingVideoMaker maker;
    private Handler handler;
    public VideoEncoder encoder;

    public StickingVideoServer(StickingVideoMaker maker, Handler handler) {
        this.maker = maker;
        this.handler = handler;
    }

    private void createVideoRenderer(Surface surface) {
        handler.post(() -> {
            // This task runs on the maker's handler thread, so suspend, resume and makeVideo each
            // run inline in this order instead of being queued again.
            maker.suspend();
            maker.resume(surface,false);
            maker.makeVideo(encoder);
        });
    }

    public void start(@NonNull IMakerClient client, String output, int bitrate, String music) {
        MediaInfo info = Vision.getMediaInfo(music);
        Size2i size = new Size2i(720, 1080);

        encoder = EncoderFactory.create(client, this::createVideoRenderer, size, output);

        AudioTranscode audioMuxer = new AudioTranscode(music, 128000);
        encoder.setAudioSource(audioMuxer);
        encoder.setVideoDefinition(bitrate);
        // The video length follows the music's audio duration, not any duration from the sticker
        // model.
        encoder.setVideoDuration(info.audioDuration);

        encoder.start();
    }
}

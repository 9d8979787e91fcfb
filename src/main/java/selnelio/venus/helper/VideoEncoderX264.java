/*
 * Software path: builds an X264Encoder for the output size, frame rate, bit rate and duration, and
 * gives the renderer its input surface. When audio exists, it first writes the audio to a
 * temporary file beside the output. Renderer callbacks map onto the shared mutex: frameDrawBegin
 * closes it, frameAvailable blocks on it, and frameCompleted asks the encoder to finish. Setters
 * must run before start, since their values are read when the encoder is constructed.
 */
package selnelio.venus.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.vision.X264Encoder;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioWriter;

import java.io.File;
import java.io.IOException;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;

/**
 * 描述：基于 X264 的软件编码
 */
public final class VideoEncoderX264 implements VideoEncoder {

    private X264Encoder encoder;
    private final Mutex mutex = new Mutex();

    private final String filepath;
    private final IMakerClient client;
    private final VideoRenderer renderer;
    private final Size2i outSize;
    /**
     * Initial value comes from the size object passed in; setVideoDefinition can only raise it.
     */
    private int inBitRate;
    private int frameRate = 30;
    private double durationNs = 1;
    private AudioSource audioSource;

    public VideoEncoderX264(@NonNull IMakerClient client,
                            @NonNull VideoRenderer renderer,
                            @NonNull Size2i settings,
                            @NonNull String filepath) {
        this.client = client;
        this.renderer = renderer;
        this.outSize = settings.clone();
        this.filepath = Hand.pathAt(filepath);
        this.inBitRate = settings.bitrate();
    }

    /**
     * Writes the audio to temp-audio.mp4 beside the output file and hands that path to the
     * encoder, so the encoder must already be built. An IOException is logged and reported to
     * the client, and the encoder then gets no audio path.
     */
    private void exportAudioTrack() {
        try {
            File folder = new File(filepath).getParentFile();
            File tempFile = new File(folder, "temp-audio.mp4");
            String audioSample = tempFile.getAbsolutePath();
            AudioWriter.writeAudio(audioSource, audioSample);
            encoder.setAudioSource(audioSample);
        } catch (IOException e) {
            e.printStackTrace();
            client.makeException(e);
        }
    }

    private void startWithAudioSource() {
        // The audio file is exported after construction but before createEncoder, so the encoder
        // already knows the audio path when it is created.
        encoder = new X264Encoder(client, mutex, outSize, frameRate, inBitRate, durationNs, true);
        exportAudioTrack();
        if (!encoder.createEncoder(filepath, "medium", "film")) {
            client.makeException(new Exception("创建 x264 Encoder 失败"));
        } else {
            renderer.createGLRenderer(encoder.getInputSurface());
        }
    }

    private void startWithoutAudioSource() {
        encoder = new X264Encoder(client, mutex, outSize, frameRate, inBitRate, durationNs, true);
        if (!encoder.createEncoder(filepath, "medium", "film")) {
            client.makeException(new Exception("创建 x264 Encoder 失败"));
        } else {
            renderer.createGLRenderer(encoder.getInputSurface());
        }
    }

    @Override
    public void frameAvailable() {
        mutex.block();
    }

    @Override
    public void frameCompleted(boolean success) {
        encoder.complete(filepath, success);
    }

    @Override
    public void frameDrawBegin() {
        mutex.close();
    }

    @Override
    public void frameError(Exception e) {
        client.makeException(e);
    }

    @Override
    public void setAudioSource(@Nullable AudioSource as) {
        this.audioSource = as;
    }

    @Override
    public void setVideoDefinition(float change) {
        // The int bit rate is multiplied as a float and truncated, e.g. 1,000,000 * 1.25 =
        // 1,250,000; values below 1 leave it unchanged.
        inBitRate *= Math.max(change, 1);
    }

    @Override
    public void setVideoDuration(double duration) {
        // Scales the argument by 1,000,000, e.g. 2.5 becomes 2,500,000, and keeps it at 1 or more.
        durationNs = Math.max(duration * 1000000, 1);
    }

    @Override
    public void setVideoFrameRate(int frameRate) {
        this.frameRate = Math.max(frameRate, 1);
    }

    @Override
    public void start() {
        // With audio, the encoder is built on a new thread, so start returns at once. With a
        // source that has no audio, the source is detached first. With no source, the encoder is
        // built on the calling thread.
        if (audioSource != null) {
            if (audioSource.hasAudio()) {
                new Thread(this::startWithAudioSource).start();
            } else {
                audioSource.detach();
                startWithoutAudioSource();
            }
        } else {
            startWithoutAudioSource();
        }
    }
}

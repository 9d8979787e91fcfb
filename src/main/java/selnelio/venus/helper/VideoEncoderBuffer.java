/*
 * Bridges a GL renderer to a byte-buffer encoder. The renderer draws into an ImageReader surface,
 * and each finished image goes to VideoEncoderBufferImpl. A mutex orders the steps per frame:
 * frameDrawBegin calls close, frameAvailable calls block, and onImageAvailable calls open after
 * impl has taken the image. The other interface methods just forward to impl, and onCompleted
 * closes the reader when encoding ends.
 */
package selnelio.venus.helper;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.voice.AudioSource;
import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoRenderer;

public final class VideoEncoderBuffer implements VideoEncoder {

    private final Mutex mutex;
    private ImageReader reader;
    private final VideoRenderer renderer;
    private final VideoEncoderBufferImpl impl;

    public VideoEncoderBuffer(@NonNull IMakerClient client, @NonNull VideoRenderer renderer,
                              @NonNull VideoCodecSettings profile, @NonNull String outputFilepath) {
        this.mutex = new Mutex();
        this.renderer = renderer;
        this.impl = new VideoEncoderBufferImpl(client, this, profile, outputFilepath);
    }
    
    /**
     * Runs on the handler given to createVideoRenderer. The mutex is opened only after impl has
     * handled the image, so a renderer waiting in frameAvailable resumes only once that image has
     * been passed to impl.
     */
    private void onImageAvailable(ImageReader reader) {
        impl.onImageAvailable(reader);
        mutex.open();
    }

    public void createVideoRenderer(Handler handler, Size2i resolution) {
        ImageReader.OnImageAvailableListener onImageAvailableListener = this::onImageAvailable;
        
        // RGBA_8888 at the encode resolution, with a maximum of one image, so only one frame can
        // be held at a time and the mutex keeps the renderer from running ahead.
        reader = ImageReader.newInstance(resolution.width, resolution.height, PixelFormat.RGBA_8888, 1);
        reader.setOnImageAvailableListener(onImageAvailableListener, handler);
        renderer.createGLRenderer(reader.getSurface());
    }

    @Override
    public void frameAvailable() {
        mutex.block();
    }

    @Override
    public void frameCompleted(boolean deleteOnExit) {
        impl.frameCompleted(deleteOnExit);
    }

    @Override
    public void frameDrawBegin() {
        mutex.close();
    }

    @Override
    public void frameError(Exception error) {
        impl.frameError(error);
    }

    /**
     * The null check covers a completion that happens before createVideoRenderer has created the
     * reader.
     */
    public void onCompleted() {
        if (reader != null) reader.close();
    }

    @Override
    public void setAudioSource(@Nullable AudioSource audioSource) {
        impl.setAudioSource(audioSource);
    }

    @Override
    public void setVideoDefinition(float definition) {
        impl.setVideoDefinition(definition);
    }

    @Override
    public void setVideoDuration(double duration) {
        impl.setVideoDuration(duration);
    }

    @Override
    public void setVideoFrameRate(int frameRate) {
        impl.setVideoFrameRate(frameRate);
    }

    @Override
    public void start() {
        impl.start();
    }
}

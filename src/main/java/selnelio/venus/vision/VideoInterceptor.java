/*
 * Trims and edits a single video: a VideoPlayer decodes into a SurfaceTexture, a VideoScissors
 * engine draws each frame to the preview or encoder surface, and a MediaPlayer plays audio when
 * the media has any. Engine calls and surface setup run on a dedicated handler thread. The order
 * is setDataSource, setPreviewSurface, prepare once the client reports the viewer, then play,
 * pause, seek and crop. export suspends the preview and builds an encoder whose callback starts a
 * decode loop in which each frame waits for the frame callback to open the mutex. Touch events go
 * to the engine and trigger redraws.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.helper.Size2i;
import selnelio.venus.player.VideoPlayer;
import selnelio.venus.player.VideoPlayerMonitor;
import selnelio.venus.player.VideoState;

import media.encoder.factory.EncoderFactory;

/**
 * 视频裁剪、编辑实现类
 */
public final class VideoInterceptor implements VideoInterceptorAPI, VideoPlayerMonitor {

    private double videoDurationNs;
    private long presentationTimeNs;
    /**
     * Timestamp of the first frame; later timestamps are made relative to it.
     */
    private long firstFrameTimeNs;

    private MediaInfo           mediaInfo;
    private Handler             handler;
    private VideoScissors       engine;
    private VideoEncoder        encoder;
    private VideoPlayer         videoPlayer;
    private VideoInterceptClient client;

    /* 预览容器 */
    private SurfaceTexture  texture;
    private Surface         surface;
    /* 音频播放器 */
    private MediaPlayer     audioPlayer;

    /**
     * Paces the export decode loop: closed and waited on after each frame, opened by
     * onFrameAvailableWithEncode.
     */
    private Mutex           mutex           = new Mutex();
    /**
     * Single-element array holding the GL texture id, filled by Hand.createAndroidTexture and
     * reused to rebuild the SurfaceTexture after a player release.
     */
    private int[]           textureId       = new int[1];
    /**
     * Set by destroy so onPlayerReleased frees the texture and engine instead of rebuilding the
     * surface.
     */
    private boolean         isObjectReleased = false;
    private boolean         isVideoEncoding  = false;

    /**
     * accelerator goes to the engine; the handler thread made here runs the engine calls.
     */
    public VideoInterceptor(VideoInterceptClient client, boolean accelerator) {
        this.client = client;
        this.engine = new VideoScissors(accelerator);
        this.handler = Hand.newHandler("VideoInterceptor");
    }

    /**
     * Encoder callback: on the handler thread it switches the frame callback to encode mode,
     * points the engine at the given surface, then starts decoding.
     */
    private void createVideoRenderer(Surface dstSurface) {
        isVideoEncoding = true;

        /* 准备离屏渲染器 */
        handler.post(() -> {
            texture.setOnFrameAvailableListener(texture -> onFrameAvailableWithEncode(texture));
            engine.resume(dstSurface, false);
            videoPlayer.execute(this::decodeInternal);
        });
    }

    private void decodeInternal() {
        VideoState state = new VideoState();
        VideoPlayer player = videoPlayer;
        // Decoding runs until the player's frames run out or cancel clears isVideoEncoding.
        player.beginDecode(false);

        while (isVideoEncoding) {
            if (!player.decodeNextFrame(state)) {
                player.finish();
                break;
            } else {
                // Waits for the frame callback to open the mutex, then closes it so the next frame
                // waits too.
                mutex.block();
                mutex.close();
            }
        }

        // true means decoding reached the end, false that cancel stopped it.
        encoder.frameCompleted(isVideoEncoding);
    }

    private void doTouchGesture(MotionEvent e) {
        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                engine.doActionDown(e.getX(), e.getY());
                break;
            }

            // One pointer moves by its position, two pointers pass both positions; each move then
            // redraws on the handler thread.
            case MotionEvent.ACTION_MOVE: {
                if (e.getPointerCount() == 1) {
                    engine.doMovePointer1(e.getX(), e.getY());
                    handler.post(engine::refresh);
                } else {
                    float x1 = e.getX(0);
                    float y1 = e.getY(0);
                    float x2 = e.getX(1);
                    float y2 = e.getY(1);
                    engine.doMovePointer2(x1, y1, x2, y2);
                    handler.post(engine::refresh);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                engine.doActionUp();
                handler.post(engine::refresh);
                break;
            }
        }
    }

    /**
     * Output size for the plain export, taken from the media's display size.
     */
    private Size2i makeVideoSize() {
        return mediaInfo.showSize();
    }

    private void onFrameAvailableWithEncode(SurfaceTexture texture) {
        texture.updateTexImage();
        long timestamp = texture.getTimestamp();
        // Opened before drawing so decoding of the next frame can go on while this frame renders.
        mutex.open();

        presentationTimeNs = timestamp - firstFrameTimeNs;
        engine.drawFrame(presentationTimeNs);
    }

    /**
     * Preview frames also report progress, e.g. 1.5 s into a 6 s video gives 0.25; frames after
     * the surface becomes invalid are skipped.
     */
    private void onFrameAvailableWithPreview(SurfaceTexture texture) {
        if (surface.isValid()) {
            try {
                texture.updateTexImage();
                long timestamp = texture.getTimestamp();
                presentationTimeNs = timestamp - firstFrameTimeNs;
                engine.drawFrame(presentationTimeNs);

                double progress = presentationTimeNs / videoDurationNs;
                client.onPlayPositionChanged(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        isVideoEncoding = false;
    }

    /**
     * The flag is set first so a later onPlayerReleased frees the texture and engine instead of
     * rebuilding the surface.
     */
    @Override
    public void destroy() {
        isObjectReleased = true;
        videoPlayer.destroy();

        // The audio player exists only for media with audio.
        if (mediaInfo.hasAudio()) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    @Override
    public void doTouchEvent(@NonNull MotionEvent e) {
        // Gestures are ignored until the engine has a surface.
        if (engine.hasRenderSurface()) {
            doTouchGesture(e);
        }
    }

    /**
     * Suspends the preview, then creates an encoder at the media's display size that calls
     * createVideoRenderer with the surface to draw into.
     */
    @Override
    public void export(IMakerClient client, String filepath) {
        handler.post(engine::suspend);
        encoder = EncoderFactory.createEncoder(client
                , this::createVideoRenderer
                , makeVideoSize()
                , filepath);
    }

    /**
     * Same as the plain export, with an explicit size and frame rate; duration comes from the
     * player.
     */
    @Override
    public void export(IMakerClient client, String filepath, Size2i outSize, int frameRate) {
        handler.post(engine::suspend);
        encoder = EncoderFactory.createEncoder(client
                , this::createVideoRenderer
                , outSize
                , filepath);
        encoder.setVideoFrameRate(frameRate);
        encoder.setVideoDuration(videoPlayer.getVideoDurationMs());
        encoder.setVideoDefinition(2.0F);
    }

    /**
     * On destroy frees the texture and engine; otherwise builds a fresh SurfaceTexture on the same
     * texture id, back in preview mode, so a new player can decode into it.
     */
    @Override
    public void onPlayerReleased() {
        /* 解码器释放结束后释放Surface */
        handler.post(() -> {
            surface.release();
            texture.release();

            if (isObjectReleased) {
                Hand.deleteTexture(textureId);
                engine.destroy();
            } else {
                texture = new SurfaceTexture(textureId[0]);
                surface = new Surface(texture);
                texture.setOnFrameAvailableListener(texture -> onFrameAvailableWithPreview(texture));
            }
        });
    }

    @Override
    public void onVideoAvailable() {
    }

    @Override
    public void onVideoCompletion(VideoPlayer player) {
        client.onPlayStateChanged(false);
    }

    /**
     * Stores the timing base, then prepares the engine on the handler thread.
     */
    @Override
    public void onVideoFirstFrame(long firstFrameTimeNs) {
        this.firstFrameTimeNs = firstFrameTimeNs;
        this.videoDurationNs = videoPlayer.getVideoDurationNs();

        handler.post(engine::prepare);
    }

    @Override
    public void onVideoSeekBegin() {
    }

    @Override
    public void onVideoSeekFinish(long pos) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        handler.post(() -> engine.setBufferSize(width, height));
    }

    @Override
    public void pause() {
        videoPlayer.pause();

        if (mediaInfo.hasAudio()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void play() {
        videoPlayer.play();

        if (mediaInfo.hasAudio()) {
            audioPlayer.start();
        }
    }

    /**
     * Needs setDataSource and setPreviewSurface first, since it uses mediaInfo and surface; the
     * audio player is made only when there is audio.
     */
    @Override
    public void prepare() throws Exception {
        videoPlayer.setDataSource(mediaInfo);
        videoPlayer.prepare(surface);

        if (mediaInfo.hasAudio()) {
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(mediaInfo.filepath);
            Hand.selectAudioTrack(audioPlayer);
            audioPlayer.prepare();
        }
    }

    /**
     * timestamp is in milliseconds: the video player gets it times 1000, the MediaPlayer as is;
     * e.g. 2000 becomes 2,000,000 for video.
     */
    @Override
    public void seekTo(long timestamp) {
        videoPlayer.seekTo(timestamp * 1000);

        if (mediaInfo.hasAudio()) {
            audioPlayer.seekTo((int) timestamp);
        }
    }

    @Override
    public void setBackground(int colorInt) {
        engine.setBackground(colorInt);
    }

    @Override
    public void setCropInPoint(int progress) {
        videoPlayer.moveInPoint(progress);
    }

    @Override
    public void setCropOutPoint(int progress) {
        videoPlayer.moveOutPoint(progress);
    }

    /**
     * Releases any previous audio and video players and makes a new video player; the audio player
     * is made again only in prepare.
     */
    @Override
    public void setDataSource(MediaInfo info) {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        if (videoPlayer != null) {
            videoPlayer.destroy();
        }

        this.mediaInfo = info;
        this.videoPlayer = new VideoPlayer(this, false);
        this.engine.setVideoSize(info.width, info.height, info.rotation);
    }

    @Override
    public void setDesireDuration(int durationMills) {
        videoPlayer.setDesireDuration(durationMills);
    }

    /**
     * Volume 0 or 1 on both channels; no effect for media without audio.
     */
    @Override
    public void setMute(boolean mute) {
        if (mediaInfo.hasAudio()) {
            float volume = mute ? 0 : 1;
            audioPlayer.setVolume(volume, volume);
        }
    }

    /**
     * On the first call creates the render context, texture and surfaces and reports
     * onViewerCreated; later calls resume the existing context on the new surface and report
     * onViewerResumed.
     */
    @Override
    public void setPreviewSurface(Surface dstSurface) {
        /* 在handler线程上创建渲染器 */
        handler.post(() -> {
            if (engine.hasRenderContext()) {
                engine.resume(dstSurface, true);
                client.onViewerResumed(this);
            } else {
                engine.setSurface(dstSurface, Hand.isRecordable());
                Hand.createAndroidTexture(textureId);

                texture = new SurfaceTexture(textureId[0]);
                surface = new Surface(texture);
                texture.setOnFrameAvailableListener(texture -> onFrameAvailableWithPreview(texture));
                client.onViewerCreated(this);
            }
        });
    }

    @Override
    public void setScaleMode(int scaleMode) {
        handler.post(() -> engine.setScaleMode(scaleMode));
    }

    @Override
    public void suspend() {
        handler.post(engine::suspend);
    }
}

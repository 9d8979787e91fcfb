/*
 * Plays one video source of a template. A VideoPlayer decodes frames into a SurfaceTexture bound
 * to an engine texture, and a separate MediaPlayer plays the file's audio track, if there is one,
 * starting muted. The engine drives it by frame index: create starts both players at the range's
 * first frame, pause and resume act inside the range, recycle rewinds them once past it, and
 * seekTo maps a frame to a video position. attach must run before playback because it builds the
 * texture and surface the decoder draws into.
 */
package selnelio.venus.venus;

import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import selnelio.venus.decoder.VideoReaderConsumerSync;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaTrack;
import selnelio.venus.player.VideoPlayer;
import selnelio.venus.player.VideoPlayerMonitor;
import selnelio.venus.vision.Vision;

public class ShotVideoReader implements VideoReaderConsumerSync, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, VideoPlayerMonitor {

    private static final String TAG = "ShotVideoReader";

    private ShotTemplateEngine engine;

    private final int width;
    private final int height;

    private final String srcId;
    private final boolean isMatte;
    private final boolean hasMask;

    private SurfaceTexture texture;
    private Surface surface;

    /**
     * Frame interval read by inTime, outOfTime, isTimeJustBegin and isVisible; range.max is
     * exclusive in inTime.
     */
    public final AdobeRange range;

    public VideoPlayer videoPlayer;
    public MediaPlayer mediaPlayer;
    /**
     * Records whether video was playing when seekTo was called, so onVideoSeekFinish restarts both
     * players only in that case; it is cleared once used.
     */
    private boolean isSeekCompletedWithPlay;
    public boolean isAutoLoop;

    /**
     * Start as the requested size and are replaced by the decoder's buffer size in
     * onVideoBufferSizeTaken; onFrameAvailable passes them to the engine.
     */
    private int pixelWidth;
    private int pixelHeight;

    /**
     * Becomes true on the first frame delivered to the SurfaceTexture and is never reset.
     */
    private boolean isPrepared = false;

    public ShotVideoReader(String srcId, String path, AdobeRange range, int width, int height, boolean isMatte) {
        this(srcId, path, range, width, height, isMatte, false);
    }

    public ShotVideoReader(String srcId, String path, AdobeRange range, int width, int height, boolean isMatte, boolean isAutoLoop) {
        this.width = width;
        this.height = height;
        this.srcId = srcId;
        this.isMatte = isMatte;
        this.hasMask = false;
        this.isAutoLoop = isAutoLoop;
        this.pixelWidth = width;
        this.pixelHeight = height;

        // Video is set up before audio, and range is assigned after both loaders have run.
        loadMovie2(path);
        loadMovie(path);
        this.range = range;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    private void loadMovie(String mediaPath) {
        try {
            // The extractor only checks for an audio track and is released in finally before
            // MediaPlayer opens the file itself.
            MediaExtractor extractor = new MediaExtractor();
            MediaTrack audioTrack;
            try {
                extractor.setDataSource(mediaPath);

                audioTrack = MediaTrack.selectAudioTrack(extractor);
            } finally {
                extractor.release();
            }
            // Files without audio leave mediaPlayer null, and every later audio call in these
            // readers checks for null first.
            if (audioTrack == null) {
                return;
            }
            if (mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setLooping(this.isAutoLoop);
                // Starts muted; ShotBackgroundVideoReader.setVideoVolume changes the level.
                this.mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.reset();
            }
            this.mediaPlayer.setDataSource(mediaPath);

            Hand.selectAudioTrack(mediaPlayer);
            // prepare() is synchronous, so the constructor waits here until the audio is ready or
            // an exception is printed.
            this.mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMovie2(String mediaPath) {
        try {
            if (videoPlayer == null) {
                this.videoPlayer = new VideoPlayer(this, this.isAutoLoop);
            }
            // Any exception is ignored; videoPlayer stays non-null if its construction succeeded.
            this.videoPlayer.setDataSource(Vision.getMediaInfo(mediaPath));
        } catch (Exception ignore) {
        }
    }

    public final void attach(ShotTemplateEngine engine, int texId) {
        this.engine = engine;

        // The SurfaceTexture wraps the engine's texId, so decoded frames land in that GL texture,
        // and the Surface made from it is what videoPlayer.prepare renders into.
        this.texture = new SurfaceTexture(texId);
        this.texture.setOnFrameAvailableListener(this::onFrameAvailable);
        this.surface = new Surface(texture);

        try {

            this.videoPlayer.prepare(this.surface);
            this.engine.createVideoTexturePlatform(srcId, width, height, texId, isMatte, hasMask);

            this.engine.updateVideoMatrix4Platform(srcId, width, height, 0,
                    0, 0, 1, 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each decoded frame: latches it into the texture with updateTexImage, then in
     * finally reports the current pixel size to the engine even if latching threw.
     */
    private void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            isPrepared = true;
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.engine.updateVideoTexture(srcId, pixelWidth, pixelHeight);
        }
    }

    public void create(int frameIndex) throws Exception {
        // Acts only at exactly range.min, and only when the decoder is ready and not mid-seek; a
        // call at any other frame does nothing.
        if (isTimeJustBegin(frameIndex)) {
            if (this.videoPlayer != null) {
                // 播放器就绪状态
                if (videoPlayer.isReady()) {
                    // 不能处于seek的状态下
                    if (!videoPlayer.isOnSeeking()) {
                        if (!videoPlayer.isPlaying()) {
                            videoPlayer.play();
                        }
                        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                            this.mediaPlayer.start();
                        }
                    }
                }
            }
        }
    }

    public final void setSpeed(float speed) {
        // Changes the video player's speed only; the audio MediaPlayer keeps its rate.
        videoPlayer.setSpeed(speed);
    }

    public final void pause(int frameIndex) {
        // Pauses only inside the range and only once the decoder is ready.
        if (inTime(frameIndex)) {
            if (this.videoPlayer != null) {
                if (videoPlayer.isReady()) {
                    if (videoPlayer.isPlaying()) {
                        videoPlayer.pause();
                    }
                    if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                    }
                }
            }
        }
    }

    public final void resume(int frameIndex) {
        if (inTime(frameIndex)) {
            if (this.videoPlayer != null) {
                if (videoPlayer.isReady()) {

                    // Like create, waits out a seek in progress: a call made during a seek does
                    // nothing.
                    if (!videoPlayer.isOnSeeking()) {
                        if (!videoPlayer.isPlaying()) {
                            videoPlayer.play();
                        }
                        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                            this.mediaPlayer.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both players are released and nulled, so later create, pause, resume, recycle and seekTo
     * calls return without acting.
     */
    public final void destroy() {
        if (this.videoPlayer != null) {
            this.videoPlayer.destroy();
            this.videoPlayer = null;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

    }

    public final void recycle(int frameIndex) {
        // From range.max on, rewinds video and audio to 0 and pauses them, so a later start at
        // range.min plays from the beginning.
        if (outOfTime(frameIndex)) {
            if (this.videoPlayer != null) {
                if (videoPlayer.isReady()) {
                    videoPlayer.jumpTo(0);
                    videoPlayer.pause();
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.seekTo(0);
                        this.mediaPlayer.pause();
                    }
                }
            }
        }
    }

    public void onVideoFirstFrame(long videoPTS) {

    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean inTime(int frameIndex) {
        // Half-open: with min 10 and max 40, frames 10 to 39 are in time and frame 40 is out of
        // time.
        return frameIndex < range.max && frameIndex >= range.min;
    }

    public boolean outOfTime(int frameIndex) {
        return frameIndex >= range.max;
    }

    public boolean isTimeJustBegin(int frameIndex) {
        return range.min == frameIndex;
    }

    public boolean isVisible(int frameIndex) {
        return range.isVisible(frameIndex);
    }

    public final boolean nextFrame(int frameIndex) {
        // Returns the same value as isVisible for the given frame.
        return isVisible(frameIndex);
    }

    @Override
    public void onVideoAvailable() {

    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }

    @Override
    public void onVideoSeekBegin() {

    }

    @Override
    public void onVideoSeekFinish(long videoPTS) {
        // Only seeks started while video was playing resume here; other seeks leave both players
        // paused.
        if (!isSeekCompletedWithPlay) {
            return;
        }
        isSeekCompletedWithPlay = false;

        if (this.videoPlayer != null && !this.videoPlayer.isPlaying()) {
            videoPlayer.play();
        }
        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    @Override
    public void onVideoCompletion(VideoPlayer player) {
    }

    @Override
    public void onPlayerReleased() {
        // Releases the texture and surface when the player reports its release.
        if (texture != null) {
            texture.release();
            surface.release();
        }
    }


    @Override
    public final void onVideoSizeTaken(int videoWidth, int videoHeight, int stride) {
    }

    @Override
    public final void onVideoBufferSizeTaken(int videoWidth, int videoHeight) {

        this.pixelWidth = videoWidth;
        this.pixelHeight = videoHeight;
        // Sets the SurfaceTexture buffer to the decoder's size, after the size is stored for
        // onFrameAvailable.
        this.texture.setDefaultBufferSize(videoWidth, videoHeight);
    }

    @Override
    public final void onVideoReleased() {
        if (this.texture != null) {
            this.texture.release();
            this.texture = null;
        }

        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
    }

    public final void seekTo(int frameIndex) {
        if (this.videoPlayer == null) {
            return;
        }
        // Example: range.min 30, frame 90 and a frameRate of 30 give 60 * 1000 / 30 = 2000 ms; a
        // frame outside the range maps to 0.
        long realPosition = inTime(frameIndex) ? (frameIndex - range.min) * 1000 / this.engine.getHeader().frameRate : 0;
        if (this.videoPlayer.getVideoDurationMs() > 0) {
            // Wraps past the video length: 7000 ms in a 5000 ms video becomes 2000.
            realPosition %= this.videoPlayer.getVideoDurationMs();
        }
        isSeekCompletedWithPlay = this.videoPlayer.isPlaying();
        // The video player is given the position times 1000, while MediaPlayer below takes
        // milliseconds.
        videoPlayer.jumpTo(realPosition * 1000L);

        if (this.mediaPlayer == null) {
            return;
        }
        try {
            // Audio is paused before seeking and starts again only in onVideoSeekFinish, when
            // video was playing at the call.
            mediaPlayer.pause();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mediaPlayer.seekTo((int) realPosition);
            } else {
                // SEEK_PREVIOUS_SYNC lands on the sync frame at or before the position, unlike the
                // SEEK_CLOSEST used by the background reader.
                mediaPlayer.seekTo(realPosition, MediaPlayer.SEEK_PREVIOUS_SYNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

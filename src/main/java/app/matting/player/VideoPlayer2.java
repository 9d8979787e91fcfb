/*
 * Video player that pairs a CorePlayer engine with a PlayerRenderer: the engine decodes into a
 * surface owned by the renderer, and the renderer draws through a VideoResizer onto the view
 * surface. prepare() sets the source and creates the render thread; setSurface() then posts the
 * surface, scale mode, rotation and translation tasks, and SurfaceTask connects and prepares the
 * engine. Engine events are turned by PlayerEvents into PlayerListener state codes. A Transformer
 * keeps the rotation, scale and translation so they can be replayed when a surface is set again.
 */
package app.matting.player;

import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.motion.Transformer;

import app.exo.cache.CorePlayer;
import app.exo.cache.PlayerEventBase;
import app.exo.cache.PlayStateHelper;
import app.exo.cache.ProgressTracker;
import app.log2.Logger;
import app.util.AppUtils;

import selnelio.venus.helper.Hand;
import selnelio.venus.vision.VideoResizer;

import java.util.Objects;

public class VideoPlayer2 {
    public static final Logger logger = new Logger(VideoPlayer2.class.getSimpleName(), null);
    public final Context context;
    /**
     * Source path after Uri.encode with spaces left unencoded; empty after reset().
     */
    public String encodedUri = "";
    public CorePlayer engine;
    /**
     * When true the resizer uses scale mode 1 and computeScale uses computeFitRect; otherwise mode
     * 2 and computeFitRect2.
     */
    public boolean mirror;
    public MetaData metaData;
    /**
     * Used without a null check, so it must be set before prepare() or any engine event.
     */
    public PlayerListener player;
    public PlayerRenderer renderer;
    public Size2D viewSize;
    /**
     * Holds the current rotation, scale and translation, replayed onto each new surface.
     */
    public Transformer vt = new Transformer(0.0f, 0.0f);
    /**
     * Set while the single automatic reload after an error is pending; cleared by onPrepared and
     * prepare().
     */
    private boolean reloading;

    /**
     * Maps engine, play-state and progress callbacks to listener codes: 1 playing, 2 not playing,
     * 4 stopped or interrupted, 8 completed.
     */
    public class PlayerEvents extends PlayerEventBase implements PlayStateHelper.PlayStateListener, ProgressTracker.ProgressListener {
        @Override
        public void onBufferingChanged(boolean buffering) {
        }

        @Override
        public void onError(int i, Exception exc) {
            // Rebuild the playback on the current surface once; a repeated error goes to the listener
            CorePlayer exoPlayerWrapper = VideoPlayer2.this.engine;
            // With no engine or a reload already tried, the error goes to the listener as -1 with
            // the exception message, or null when there is no exception.
            if (exoPlayerWrapper == null || VideoPlayer2.this.reloading) {
                VideoPlayer2.this.player.onError(-1, exc != null ? exc.getMessage() : null);
            } else {
                VideoPlayer2.this.reloading = true;
                exoPlayerWrapper.logger.debug("reload");
                exoPlayerWrapper.stop();
                // The engine gets its current surface again before prepare(), so playback restarts
                // on the same output.
                exoPlayerWrapper.setSurface(exoPlayerWrapper.surface);
                exoPlayerWrapper.prepare();
            }
        }

        @Override
        public void onPrepared() {
            // A successful prepare ends the reload, so a later error may start a new one.
            VideoPlayer2.this.reloading = false;
            VideoPlayer2.this.player.onReady();
        }

        @Override
        public void onStopped() {
            VideoPlayer2.this.player.onStateChanged(4);
        }

        @Override
        public void onFirstFrame() {
        }

        @Override
        public void onVideoSizeChanged(int i, int height) {
        }

        @Override
        public void onInterrupted() {
            VideoPlayer2.this.player.onStateChanged(4);
        }

        public PlayerEvents() {
        }

        @Override
        public void onPlayStateChanged(boolean playing) {
            VideoPlayer2.this.player.onStateChanged(playing ? 1 : 2);
        }

        @Override
        public void onCompleted() {
            VideoPlayer2.this.player.onStateChanged(8);
        }

        @Override
        public void onProgress(long position, long duration) {
            // Both values are cast to int, so positions beyond Integer.MAX_VALUE wrap.
            VideoPlayer2.this.player.onProgress((int) position, (int) duration);
        }
    }

    /**
     * Lets SurfaceTask reach this player's engine through owner.
     */
    public class RenderCallback implements PlayerRenderer.RenderListener {
        public final VideoPlayer2 owner = VideoPlayer2.this;

        public RenderCallback() {
        }
    }

    /**
     * Posts to the render thread, in order, the surface task, the scale mode, a rotate-scale and
     * the translation; prepare() must have created the renderer's handler first. The view size is
     * stored before computeScale reads it.
     */
    public void setSurface(@NonNull Surface surface, int i, int viewHeight) {
        try {
            PlayerRenderer surfaceRenderer = this.renderer;
            int width = getMetaData().width;
            int height = getMetaData().height;
            String message = "setSurface()--->" + surface;
            Objects.requireNonNull(surfaceRenderer.logger);
            surfaceRenderer.logger.log(LoggerLevel.ERROR, message);
            surfaceRenderer.handler.post(new SurfaceTask(surfaceRenderer, surface, width, height));
            this.viewSize = new Size2D(i, viewHeight);
            PlayerRenderer playerRenderer = this.renderer;
            int scaleMode = this.mirror ? 1 : 2;
            playerRenderer.handler.post(new ScaleModeTask(playerRenderer, scaleMode));
            // A transform already held in vt is replayed; otherwise a rotated clip gets its
            // rotation and a fit-correcting scale, written into vt so later calls build on it. A
            // clip with rotation 0 and an empty vt gets neither.
            if (!this.vt.isEmpty()) {
                this.renderer.rotateScale(this.vt.getScaleX(), this.vt.getScaleY(), this.vt.getRotation());
            } else if (this.metaData.rotation != 0) {
                float computeScale = computeScale();
                this.vt.rotate((float) this.metaData.rotation);
                this.vt.scale(computeScale, computeScale);
                this.renderer.rotateScale(computeScale, computeScale, (float) this.metaData.rotation);
            }
            PlayerRenderer playerRenderer2 = this.renderer;
            float transX = this.vt.getTransX();
            float transY = this.vt.getTransY();
            // The translation is posted on every call, even when it is zero.
            playerRenderer2.handler.post(new TranslateTask(playerRenderer2, transX, transY));
        } catch (Exception e) {
            e.printStackTrace();
            this.player.onError(-1, e.getMessage());
        }
    }

    /**
     * Rotation and scale go into vt at once; the renderer gets vt's resulting values only when the
     * engine is prepared, otherwise setSurface replays them later.
     */
    public void transform(float rotation, float scaleX, float scaleY) {
        this.vt.rotate(rotation);
        this.vt.scale(scaleX, scaleY);
        if (this.engine.isPrepared()) {
            this.renderer.rotateScale(this.vt.getScaleX(), this.vt.getScaleY(), this.vt.getRotation());
        }
    }

    /**
     * The renderer is sent vt's translation after the move, not the raw delta, and only once the
     * engine is prepared.
     */
    public void translate(float dx, float dy) {
        this.vt.translate(dx, dy);
        if (this.engine.isPrepared()) {
            PlayerRenderer playerRenderer = this.renderer;
            float transX = this.vt.getTransX();
            float transY = this.vt.getTransY();
            playerRenderer.handler.post(new TranslateTask(playerRenderer, transX, transY));
        }
    }

    /**
     * PlayerEvents becomes the primary listener and listeners are rebuilt so it takes effect; the
     * progress tracker is created before PlayStateHelper uses it, and progress goes to the same
     * PlayerEvents.
     */
    public VideoPlayer2(@NonNull Context context) {
        this.context = context;
        this.vt.saveInternal();
        this.renderer = new PlayerRenderer(new RenderCallback());
        this.engine = new CorePlayer(context, null, true);
        this.engine.logger.active = false;
        PlayerEvents playerEvents = new PlayerEvents();
        this.engine.primaryListener = playerEvents;
        this.engine.rebuildListeners();
        CorePlayer exoPlayerWrapper = this.engine;
        exoPlayerWrapper.ensureProgressTracker();
        new PlayStateHelper(exoPlayerWrapper, exoPlayerWrapper.progressTracker, playerEvents);
        this.engine.addProgressListener(0, playerEvents);
    }

    /** Same as pause() (the clip pages' name). */
    public void pause2() {
        pause();
    }

    /** Same as start() (the clip pages' name). */
    public void start3() {
        start();
    }

    /** Same as prepare(path, metaData) (the clip pages' name). */
    public void prepare2(@NonNull String path, @Nullable MetaData metaData) {
        prepare(path, metaData);
    }

    /** Same as setSurface(surface, width, height) (the clip pages' name). */
    public void setSurface3(@NonNull Surface surface, int width, int height) {
        setSurface(surface, width, height);
    }

    /**
     * True only when the engine exists and reports ready; seeking, muting and stop depend on it.
     */
    public boolean hasEngine() {
        CorePlayer exoPlayerWrapper = this.engine;
        return exoPlayerWrapper != null && exoPlayerWrapper.isReady();
    }

    /**
     * Volume is either 0 or 1; while the engine is not ready the call is ignored, not remembered.
     */
    public void setMuted(boolean muted) {
        if (hasEngine()) {
            if (muted) {
                this.engine.player.setVolume(0.0f);
            } else {
                this.engine.player.setVolume(1.0f);
            }
        }
    }

    /**
     * The old render thread is released first, which clears the resizer at once, so the check
     * below always builds a fresh handler and resizer for each prepare().
     */
    public void prepare(@NonNull String path, @Nullable MetaData metaData2) {
        try {
            this.engine.reset();
            this.renderer.release();
            this.reloading = false;
            // Spaces stay literal; other reserved characters are percent-encoded.
            this.encodedUri = Uri.encode(path, " ");
            // Supplied metadata is reused only when its uri equals path. Otherwise it is read from
            // path.
            if (metaData2 == null || !path.equals(metaData2.uri)) {
                metaData2 = AppUtils.getMetaData(path);
            }
            this.metaData = metaData2;
            PlayerRenderer playerRenderer = this.renderer;
            // Lazily create the render thread and the resizer
            if (playerRenderer.resizer == null) {
                Objects.requireNonNull(playerRenderer.logger);
                playerRenderer.logger.log(LoggerLevel.ERROR, "prepare()");
                playerRenderer.ellipseMask = false;
                playerRenderer.handler = Hand.newHandler("PlayerRender");
                playerRenderer.resizer = new VideoResizer(1, false);
            }
            // The surface is attached and the engine prepared later by SurfaceTask, not here.
            this.engine.setSource(this.encodedUri);
        } catch (Exception e) {
            // Errors are reported as -1 with the localized message rather than thrown.
            this.player.onError(-1, e.getLocalizedMessage());
        }
    }

    /**
     * Ignored until the engine is ready; the int position is widened to long.
     */
    public void seekTo(int i) {
        if (hasEngine()) {
            this.engine.awakeAndSeek((long) i);
        }
    }

    /**
     * The render thread is released before the engine stops; nothing happens when the engine is
     * null or not ready.
     */
    public void stop() {
        if (hasEngine()) {
            Objects.requireNonNull(logger);
            logger.log(LoggerLevel.ERROR, "stop()...");
            this.renderer.release();
            this.engine.stop();
        }
    }

    /**
     * Wakes the engine only when it exists and is not both ready and playing, so repeated calls
     * while playing do nothing.
     */
    public void start() {
        if (this.engine != null && !isReady()) {
            Objects.requireNonNull(logger);
            logger.log(LoggerLevel.ERROR, "start()...");
            this.engine.awake2();
        }
    }

    /**
     * Pauses only while the engine is ready and playing.
     */
    public void pause() {
        if (isReady()) {
            Objects.requireNonNull(logger);
            logger.log(LoggerLevel.ERROR, "pause()...");
            this.engine.pause();
        }
    }

    /**
     * Reads metadata from encodedUri only when none is held yet; prepare() normally supplies it.
     */
    public MetaData getMetaData() {
        if (this.metaData == null) {
            this.metaData = AppUtils.getMetaData(this.encodedUri);
        }
        return this.metaData;
    }

    /**
     * Acts only when the value changes. Switching clears vt, dropping any user transform; once the
     * engine is prepared, it reposts the scale mode and, for a rotated clip, the automatic
     * rotation and scale.
     */
    public void setMirrored(boolean mirrored) {
        if (this.mirror ^ mirrored) {
            this.mirror = mirrored;
            this.vt.reset();
            if (this.engine.isPrepared()) {
                PlayerRenderer playerRenderer = this.renderer;
                int i = this.mirror ? 1 : 2;
                playerRenderer.handler.post(new ScaleModeTask(playerRenderer, i));
                if (this.metaData.rotation != 0) {
                    float computeScale = computeScale();
                    this.vt.rotate((float) this.metaData.rotation);
                    this.vt.scale(computeScale, computeScale);
                    this.renderer.rotateScale(computeScale, computeScale, (float) this.metaData.rotation);
                }
            }
        }
    }

    /**
     * Ratio of the fit scale of the width-height-swapped frame to the fit scale of the original
     * frame, using the fit function chosen by mirror; viewSize must already be set. Example: a
     * 1920x1080 clip whose original fit is 1080 wide (0.5625) and swapped fit is 540 wide (0.5)
     * gives 0.5 / 0.5625, about 0.889.
     */
    public float computeScale() {
        Size2D size2D = new Size2D(getMetaData().width, getMetaData().height);
        Size2D size2D2 = new Size2D(size2D.getHeight(), size2D.getWidth());
        RectF computeFitRect = this.mirror ? AppUtils.computeFitRect(size2D, this.viewSize, null) : AppUtils.computeFitRect2(size2D, this.viewSize, (RectF) null);
        return ((this.mirror ? AppUtils.computeFitRect(size2D2, this.viewSize, null) : AppUtils.computeFitRect2(size2D2, this.viewSize, (RectF) null)).width() / size2D2.getWidth()) / (computeFitRect.width() / size2D.getWidth());
    }

    /**
     * Only -1 turns looping on, with range 0 to -1 and count -1; any other value turns looping off
     * without changing the range.
     */
    public void setLoopMode(int i) {
        CorePlayer exoPlayerWrapper = this.engine;
        if (exoPlayerWrapper != null) {
            boolean loop = false;
            if (-1 == i) {
                loop = true;
            }
            exoPlayerWrapper.loopPlayback = loop;
            if (loop) {
                exoPlayerWrapper.setLoopRange(0L, -1L, -1);
            }
        }
    }

    /**
     * The end is computed in int before widening, so start 1000 and duration 2000 give the range
     * 1000 to 3000.
     */
    public void setRange(int i, int duration, int loopCount) {
        CorePlayer exoPlayerWrapper = this.engine;
        if (exoPlayerWrapper != null) {
            exoPlayerWrapper.setLoopRange((long) i, (long) (i + duration), loopCount);
        }
    }

    /**
     * Ready here means the engine is ready and also playing.
     */
    public boolean isReady() {
        return hasEngine() && this.engine.isPlaying();
    }

    /**
     * Clears the source and transform, and resets the engine; metaData is kept.
     */
    public void reset() {
        stop();
        this.encodedUri = "";
        this.vt.reset();
        CorePlayer exoPlayerWrapper = this.engine;
        if (exoPlayerWrapper != null) {
            exoPlayerWrapper.reset();
        }
    }

    /**
     * Final teardown; afterwards engine and renderer are null, so methods that use them without a
     * null check throw. A second call is harmless because the null check on engine skips the
     * teardown.
     */
    public void release() {
        reset();
        if (this.engine != null) {
            Objects.requireNonNull(logger);
            logger.log(LoggerLevel.ERROR, "destroy()...");
            this.engine.release();
            this.renderer.release();
            this.engine = null;
            this.renderer = null;
        }
    }
}

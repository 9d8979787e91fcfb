/*
 * Wraps a CorePlayer in a FrameLayout video view. It inflates a surface container, a cover image
 * and a controller pad that is only inflated on demand, and routes surface, touch, seek-bar and
 * key events through ControlListener. CorePlayer callbacks arrive in MediaEventListener, which
 * hands them to PlayerEventDispatcher; every assignment to playState happens in that dispatcher,
 * which also refreshes the controls and forwards each event to the optional PlayerListener
 * monitor. A typical call order is setDataSource, then start2, which prepares the source and
 * queues a pendingStart that prepared() runs. Controller updates go through
 * ControllerViews.whenInflated, so they are skipped while the stub is not inflated.
 */
package com.prilanor.android.player;

import static com.prilanor.android.player.PlayState.PLAY_COMPLETE;
import static com.prilanor.android.player.PlayState.PLAY_ERROR;
import static com.prilanor.android.player.PlayState.PLAY_INIT;
import static com.prilanor.android.player.PlayState.PLAY_PAUSE;
import static com.prilanor.android.player.PlayState.PLAY_PREPARED;
import static com.prilanor.android.player.PlayState.PLAY_PREPARING;
import static com.prilanor.android.player.PlayState.PLAY_RELEASE;
import static com.prilanor.android.player.PlayState.PLAY_RESET;
import static com.prilanor.android.player.PlayState.PLAY_START;
import static com.prilanor.android.player.PlayState.PLAY_STOP;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.system.NetState;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.core.container.AspectRatio;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.google.android.exoplayer2.Format;

import app.gesture.GestureCallback;
import app.gesture.GestureDispatcher;
import com.prilanor.android.logcat.format.LogConfig;
import app.log2.Logger;
import app.player.ui.BindListenersTask;
import app.player.ui.ControlsAnimRunnable;
import app.player.ui.ControlsRefreshTask;
import app.player.ui.ControlsVisibilityTask;
import app.player.ui.DelayedStartTask;
import app.player.ui.ErrorShowTask;
import app.player.ui.HideControlsRunnable;
import app.player.ui.NextFrameTask;
import app.player.ui.PlayButtonTask;
import app.player.ui.PlayIconTask;
import app.player.ui.PlayStateTask;
import app.player.ui.PlayerListener;
import app.player.ui.ProgressUpdateTask;
import app.player.ui.SecondaryProgressTask;
import app.player.ui.SeekTextUpdater;
import app.player.ui.ShowPadRunnable;
import app.player.ui.StartTask;
import app.player.ui.TransitionStartTask;
import app.player.ui.UpdateVisibilityTask;
import app.player.ui.ValueHolder;
import app.exo.cache.CorePlayer;
import app.exo.cache.PlayStateHelper;
import app.exo.cache.PlayerEventBase;
import app.exo.cache.ProgressTracker;
import app.view.inflate.BlockInflater;
import app.ui.effect.ViewUtils2;

import java.io.File;

/**
 * 视频播放器
 *
 */
public class ExoPlayerView extends SuperFrameLayout {
    public final Logger logger = Logger.ofInstance(this);
    /**
     * Receives the PlayStateTask posts from onPlayStateChanged. reset3 removes every callback and
     * message queued on this handler, so anything posted here is dropped on reset, stop or
     * release.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only read when the CorePlayer is first constructed in prepareMediaPlayer, so changing it
     * afterwards does not affect an existing player.
     */
    public boolean useOkHttp = true;
    /**
     * Read by the dispatcher's seekTo: when true, a seek past 20 ms while playback is not running
     * also calls start2.
     */
    public boolean seekPlay = true;
    public FitMode fitMode = FitMode.FitCenter;
    /**
     * Consulted only in prepared(), after the paused flag and any pendingStart, so an explicit
     * pause or a queued start takes precedence over it.
     */
    public boolean autoPlay;
    public boolean loadEnable = true;
    public boolean loop;
    public boolean enableController;
    public boolean enableFullscreen;
    public boolean pureMode;

    /**
     * An empty string means no source. isPrepared requires it to be non-empty, reset2 clears it,
     * and setDataSource refuses a value equal to it.
     */
    public String sourceUri = "";
    public String cacheDir;
    public boolean cacheEnable;
    public boolean smartFullscreen;
    public Size2D videoSize = new Size2D(0, 0);
    /**
     * Registered on the CorePlayer as its primary listener, player listener and progress listener
     * every time prepareMediaPlayer attaches listeners.
     */
    public MediaEventListener playerListener = new MediaEventListener();

    public CorePlayer mediaPlayer;
    public PlayerListener monitor;

    /**
     * 播放器状态机，只用于记录播放器状态
     */
    public PlayState playState = PlayState.PLAY_IDLE;
    /**
     * Last loading state reported through the dispatcher's onLoading and returned by
     * getBufferState.
     */
    public LoadingState bufferState = LoadingState.IDLE;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation.AnimationListener fadeInListener;
    public Animation.AnimationListener fadeOutListener;

    @DrawableRes public int playBtnRes = R.mipmap.player_play_btn;
    @DrawableRes public int pauseBtnRes = R.mipmap.player_pause_btn;
    /**
     * Counts automatic recoveries made in onError. prepared() and the dispatcher's error() set it
     * back to 0, so each failure episode gets a fresh allowance of retries.
     */
    public ValueHolder retryCounter = new ValueHolder();
    public ColorDrawable backgroundDrawable;

    public boolean statusBarHidden;
    public boolean outFullscreen = false;
    /**
     * When true, taps on the video no longer toggle playback in the dispatcher's onClick; they are
     * still forwarded to the monitor.
     */
    public boolean manMode;

    public Activity activity;

    ////////////////////////////////////////////////////////// view

    public ViewGroup rootContainer;
    public View rlContainer;
    public ViewGroup fullscreenContainer;
    public SurfaceContainer surfaceContainer;
    public View holderOutside;
    /**
     * Holds the controller stub and its child views, which stay null until inflateAndBind runs.
     */
    public ControllerViews controllerViews;
    public ImageView ivCover;

    ////////////////////////////////////////////////////////// controller

    public PlayerEventDispatcher eventDispatcher;
    /**
     * Created before anything else in the constructor because the surface container, the outside
     * holder and the controller listeners all point at it.
     */
    public ControlListener controlListener;

    /**
     * The context must be an Activity; the cast below throws otherwise. Attributes are read first,
     * then the layout is inflated. Outside edit mode the controller is bound (unless in pure
     * mode), and the dispatcher, the animations and the player are set up in that order.
     */
    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        controlListener = new ControlListener();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExoPlayerView);
        // The integer attribute selects the mode: 1 gives CenterCrop, 2 gives FitXY, 3 gives
        // WrapVideo, and 0 or any other value gives FitCenter. For example, player_fitMode="2"
        // ends up as FitXY.
        int fitModeNative = a.getInteger(R.styleable.ExoPlayerView_player_fitMode, fitMode.ordinal());
        switch (fitModeNative) {
            case 1:
                fitMode = FitMode.CenterCrop;
                break;
            case 2:
                fitMode = FitMode.FitXY;
                break;
            case 3:
                fitMode = FitMode.WrapVideo;
                break;
            case 0:
            default:
                fitMode = FitMode.FitCenter;
                break;
        }
        useOkHttp = a.getBoolean(R.styleable.ExoPlayerView_player_useOkHttp, useOkHttp);
        autoPlay = a.getBoolean(R.styleable.ExoPlayerView_player_autoPlay, autoPlay);
        loop = a.getBoolean(R.styleable.ExoPlayerView_player_loop, loop);
        loadEnable = a.getBoolean(R.styleable.ExoPlayerView_player_loading, loadEnable);
        playBtnRes = a.getResourceId(R.styleable.ExoPlayerView_player_play_action_bg,
                R.mipmap.player_play_btn);
        pauseBtnRes = a.getResourceId(R.styleable.ExoPlayerView_player_pause_action_bg,
                R.mipmap.player_pause_btn);
        enableController = a.getBoolean(R.styleable.ExoPlayerView_player_controller, enableController);
        enableFullscreen = a.getBoolean(R.styleable.ExoPlayerView_player_fullscreen, enableFullscreen);
        pureMode = a.getBoolean(R.styleable.ExoPlayerView_player_pureMode, pureMode);
        int bgColor = a.getColor(R.styleable.ExoPlayerView_player_backgroundColor, Color.TRANSPARENT);
        backgroundDrawable = new ColorDrawable(bgColor);

        a.recycle();

        // The layout is attached to this view itself, so the findViewById calls below search the
        // freshly inflated children.
        BlockInflater.inflateBlock(getClass().getSimpleName(), getContext(), R.layout.player_view, this, true);
        rootContainer = this;
        rlContainer = findViewById(R.id.player_rl_container);
        surfaceContainer = findViewById(R.id.player_texture);
        surfaceContainer.listener = controlListener;
        ivCover = findViewById(R.id.player_iv_cover);
        holderOutside = findViewById(R.id.player_holder_outside);

        setBackground(backgroundDrawable);
        controllerViews = new ControllerViews(findViewById(R.id.player_stub_controller));

        // The layout editor stops here, before the dispatcher, the animations and the player
        // exist. refreshControls checks isInEditMode for the same reason.
        if (isInEditMode()) {
            return;
        }

        // In pure mode the stub stays uninflated, so whenInflated tasks are skipped and
        // play-button changes go to the monitor instead of the built-in pad.
        if (!pureMode) {
            controllerViews.inflateAndBind();
        }
        // Must exist before prepareMediaPlayer, which calls eventDispatcher.init() on the first
        // pass.
        eventDispatcher = new PlayerEventDispatcher();

        initAnimations();
        prepareMediaPlayer();
    }

    @Override
    public void onAttachedToWindow() {
        // Looks up the fullscreen container by its fixed id under the window's content view, so
        // players in the same window reuse one container. applyFitMode only runs when this view
        // creates the container.
        super.onAttachedToWindow();
        ViewGroup content = getRootView().findViewById(android.R.id.content);
        if (null != content && enableFullscreen) {
            int fullscreenContainerId = R.id.player_fullscreen_container;
            fullscreenContainer = content.findViewById(fullscreenContainerId);
            if (null == fullscreenContainer) {
                fullscreenContainer = new FrameLayout(getContext());
                fullscreenContainer.setId(fullscreenContainerId);
                content.addView(fullscreenContainer, LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                applyFitMode();
            }
        }
    }

    /**
     * Loads the fade animations with fill-after, so the pad keeps its end state. The listeners
     * make the controls clickable once the fade-in ends and unclickable once the fade-out ends.
     * Also called from setEnableController, which reloads the animations and rebinds the
     * listeners.
     */
    public final void initAnimations() {
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_in_from_bottom);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_out_from_bottom);
        AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_out_from_bottom);
        AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_out_from_bottom);

        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation.setFillAfter(true);

        // viewVisible listener
        fadeInListener = new DefaultInterface.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setControlsClickable(ExoPlayerView.this, true);
            }
        };
        fadeOutListener = new DefaultInterface.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setControlsClickable(ExoPlayerView.this, false);
            }
        };

        fadeInAnimation.setAnimationListener(fadeInListener);
        fadeOutAnimation.setAnimationListener(fadeOutListener);
        // The holder gets both listeners. onTouch returns false, so the click still reaches
        // onClick after the gesture detector has seen the touch.
        holderOutside.setOnClickListener(controlListener);
        holderOutside.setOnTouchListener(controlListener);
        // Binds controller listeners only if the pad is already inflated; otherwise the task is
        // dropped.
        controllerViews.whenInflated(new BindListenersTask(this));
    }

    /**
     * Ensures a player exists, asks it to prepare from the given position and moves the state to
     * PLAY_PREPARING. Playback itself starts later in prepared(), through pendingStart or
     * autoPlay. Any exception is logged and turned into false.
     */
    public final boolean prepareAndPlay(long milliseconds) {
        try {
            prepareMediaPlayer();
            mediaPlayer.prepareAt(milliseconds);
            eventDispatcher.preparing();
            return true;
        } catch (Exception e) {
            logger.log(LoggerLevel.WARN, e);
            return false;
        }
    }

    //初始化播放器
    public final void prepareMediaPlayer() {
        // states before PLAY_RESET: create a new player or reset the existing one
        if (PLAY_RESET.compareTo(playState) > 0) {
            eventDispatcher.init();
            if (mediaPlayer == null) {
                mediaPlayer = new CorePlayer(getContext(), null, useOkHttp);
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.player.setVideoScalingMode(2);
            mediaPlayer.primaryListener = playerListener;
            mediaPlayer.rebuildListeners();
            mediaPlayer.addPlayerListener(playerListener);
            mediaPlayer.addProgressListener(100, playerListener);
        } else if (!isReleased()) {
            if (PLAY_INIT.compareTo(playState) > 0) {
                mediaPlayer.primaryListener = playerListener;
                mediaPlayer.rebuildListeners();
                mediaPlayer.addPlayerListener(playerListener);
                mediaPlayer.addProgressListener(100, playerListener);
                mediaPlayer.setSurface(controlListener.surface);
                applyFitMode();
            }
        }
    }

    public final boolean openSource(String uri, long offset, long future) {
        if (uri.startsWith("http") || uri.startsWith("https")) {
            if (cacheEnable) {
                mediaPlayer.sourceResolver.cacheDir = cacheDir;
            }
            mediaPlayer.addSource(uri, offset, future);
            return true;
        }

        if (new File(uri).exists()) {
            mediaPlayer.addSource(uri, offset, future);
            return true;
        }
        if (uri.startsWith("asset://")) {
            mediaPlayer.sourceUri = Uri.parse("asset:///" + uri.substring(8));
            return true;
        }
        if (uri.startsWith("rtsp") || uri.startsWith("rtmp") || uri.startsWith("hls")) {
            mediaPlayer.addSource(uri, offset, future);
            return true;
        }
        // stop2 only acts when isPrepared holds, which is true here because setDataSource has
        // already set sourceUri.
        this.stop2();
        return false;
    }

    /**
     * Keeps the surface container's ratio in step with the ratio applied to this view.
     */
    @Override
    public void setAspectRatio(float ratio) {
        super.setAspectRatio(ratio);
        surfaceContainer.setSurfaceRatio(ratio);
    }

    @Override
    public void setAspectRatio(AspectRatio ratio) {
        super.setAspectRatio(ratio);
        surfaceContainer.setSurfaceRatio(ratio.ratio);
    }

    public void setAutoRotate(boolean autoRotate) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
    }

    public void setEnableController(boolean enable) {
        // The XOR makes this a no-op when the value does not change; otherwise the animations and
        // controller listeners are rebuilt.
        if (this.enableController ^ enable) {
            this.enableController = enable;
            initAnimations();
        }
    }

    public void setEnableFullscreen(boolean enableFullscreen) {
        this.enableFullscreen = enableFullscreen;
    }

    public void setFitMode(FitMode fitMode) {
        this.fitMode = fitMode;
        applyFitMode();
    }

    public void setLoadAble(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public void setLogEnable(boolean isLog) {
        logger.active = isLog;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setManMode(boolean manMode) {
        this.manMode = manMode;
    }

    /**
     * The monitor must not be null, because bindPlayer is called on it before it is stored.
     * refreshControls then pushes the current play-button state, which reaches the monitor only
     * while the controller stub is uninflated.
     */
    public void setMonitor(PlayerListener monitor) {
        monitor.bindPlayer(this);
        this.monitor = monitor;
        this.eventDispatcher.refreshControls();
    }

    public void setOutFullscreen(boolean outFullscreen) {
        this.outFullscreen = outFullscreen;
    }

    public void setSeekPlay(boolean seekPlay) {
        this.seekPlay = seekPlay;
    }

    /**
     * The pending surface is stored and takes priority over the container's surface for as long as
     * it stays valid. mediaPlayer must already exist.
     */
    public void setSurface(@NonNull Surface surface) {
        this.controlListener.pendingSurface = surface;
        mediaPlayer.setSurface(controlListener.currentSurface());
    }

    public void setSmartFullscreen(boolean smartFullscreen) {
        this.smartFullscreen = smartFullscreen;
    }

    public static void setAlertEnable(boolean enable) {
    }

    public void setSurfaceMode(int surfaceMode) {
        surfaceContainer.setWrapperType(surfaceMode);
    }

    /**
     * Works as soon as a player exists and is not released, whereas setVolume below is ignored
     * until the media is ready.
     */
    public void setVoiceEnable(boolean enable) {
        if (!isReleased()) {
            mediaPlayer.player.setVolume(enable ? 1f : 0f);
        }
    }

    /**
     * @param volume :0.0-1.0之间
     */
    public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
        if (isMediaReady()) {
            mediaPlayer.player.setVolume(volume);
        }
    }

    /**
     * Whether the video source is a local file or already cached.
     */
    public boolean isOfflineSource() {
        return new File(sourceUri).exists() || (null != mediaPlayer
                && mediaPlayer.sourceResolver.isCached(sourceUri));
    }

    @Override
    public void toggle() {
        // When playback is not running, start2 may only begin preparation; the controller is shown
        // either way.
        if (isPlayingNow()) {
            pauseVideo();
        } else {
            start2();
            showController(true);
        }
    }

    ////////////////////////////////////////////////////////// 播放器状态

    public boolean isFullscreenMode() {
        // True only when the container exists and either the fullscreen flag is set or the last
        // requested orientation was landscape.
        return null != fullscreenContainer && (
                eventDispatcher.fullScreenActive
                        || ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == eventDispatcher.orientation);
    }

    public boolean isPaused() {
        return PLAY_PAUSE == playState;
    }

    public boolean isError() {
        return PLAY_ERROR == playState;
    }

    public boolean isReleased() {
        // Also true before any player has been created, because mediaPlayer is then null.
        return PLAY_RELEASE == playState || null == mediaPlayer;
    }

    public boolean isPlayingNow() {
        return isMediaReady() && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        // Means a non-empty source is set on a live, non-errored player; it does not mean
        // preparation has finished, which isMediaReady reports.
        return null != mediaPlayer && !isError() && !isReleased() && !TextUtils.isEmpty(sourceUri);
    }

    public boolean hasVideoFrame() {
        return isMediaReady() && mediaPlayer.hasVideoFrame();
    }

    public boolean isPlayable() {
        // True while the CorePlayer reports that it is still preparing, so startPlayback and
        // onError use it to detect an ongoing preparation.
        return isPrepared() && mediaPlayer.isPreparing();
    }

    public boolean isMediaReady() {
        // Ready once the player is prepared or sleeping; every position, duration and volume query
        // below is gated on this.
        return isPrepared() && (mediaPlayer.sleeping || mediaPlayer.isPrepared());
    }

    /**
     * 判断视频是否是通栏大屏视频
     *
     */
    public final boolean isWideVideo() {
        // Only with smartFullscreen and ready media. The check is width divided by height:
        // 1920x1080 gives about 1.78 and counts as wide; 1080x1920 gives about 0.56 and does not.
        if (!smartFullscreen || !isMediaReady()) {
            return false;
        }
        Format videoFormat = mediaPlayer.hasVideoFrame() ? mediaPlayer.player.getVideoFormat() : null;
        return null != videoFormat && videoFormat.width * 1.0f / videoFormat.height > 1.0f;
    }

    /******************************************** player control ************************************/

    public void startCache(@NonNull String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void pauseVideo() {
        // The dispatcher is marked paused even if the media is not ready yet, so prepared() will
        // not auto-start and onError will skip recovery afterwards.
        if (!eventDispatcher.paused) {
            eventDispatcher.pause();
        }
        if (!isMediaReady()) {
            logger.warn("播放器还未准备就绪.");
            return;
        }
        if (isPlayingNow()) {
            mediaPlayer.pause();
        }
        this.showController(false);
    }

    /**
     * Ready but idle media is prepared again from position 0. Otherwise startPlayback(0) is used,
     * which returns early without acting if the media is already ready or preparing.
     */
    public void replay() {
        if (!isPrepared()) {
            return;
        }
        if (isMediaReady() && !isPlayingNow()) {
            if (mediaPlayer.prepareAt(0)) {
                eventDispatcher.preparing();
            }
        } else {
            startPlayback(0);
        }
    }

    public void seekTo(int position) {
        if (isMediaReady()) {
            mediaPlayer.seekTo(position);
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean startPlayback(long milliSeconds) {
        // Returns true without further work when media is ready or already preparing. Otherwise it
        // prepares offline sources or non-carrier networks directly. On a carrier network it
        // returns false and waits for the monitor to run the continue action; without a monitor,
        // networkAlert does nothing and playback does not start.
        if (isMediaReady() || isPlayable()) {
            return isPrepared();
        }

        if (isOfflineSource()) {
            return prepareAndPlay(milliSeconds);
        } else {  // 在线资源：运营商网络下先提示
            NetState netState = app.util.AppUtils.getNetState(getContext());
            if (NetState.ISP != netState) {
                return prepareAndPlay(milliSeconds);
            } else {
                // This returns false, so start2 does not queue a start. The continue action
                // queues its own start once preparing begins.
                eventDispatcher.networkAlert(netState, () -> {
                    if (prepareAndPlay(milliSeconds)) {
                        eventDispatcher.pendingStart = new StartTask(this);
                    }
                });
                return false;
            }
        }
    }

    public void setVideoSize(int width, int height) {
        // The product filters out unknown sizes: 1280x720 is stored and refits the view, while
        // 0x720 is ignored.
        if (width * height > 0) {
            videoSize.set(width, height);
            applyFitMode();
        }
    }

    //释放播放器
    public void release2() {
        // Releases in order. reset2 first undoes fullscreen and resets the player. The animator
        // listeners and surfaces are then cleared, and the dispatcher moves to PLAY_RELEASE and
        // notifies the monitor while the player still exists. Only after that is the player
        // released and every reference dropped, which leaves isReleased true.
        if (null == mediaPlayer || PLAY_RELEASE.compareTo(playState) <= 0) {
            logger.warn("播放器已被释放.");
            return;
        }
        reset2();
        if (null != eventDispatcher.animator) {
            eventDispatcher.animator.removeAllListeners();
            eventDispatcher.animator.removeAllUpdateListeners();
        }
        controlListener.surface = controlListener.pendingSurface = null;
        eventDispatcher.release();
        mediaPlayer.release();
        mediaPlayer = null;
        monitor = null;
        activity = null;
    }

    // 重置播放器
    public void reset2() {
        // Skipped when there is no player or the state is already reset, init or released.
        if (null == mediaPlayer || PLAY_RESET == playState || PLAY_INIT == playState
                || PLAY_RELEASE == playState) {
            logger.warn("播放器还未准备好或已被释放.");
            return;
        }
        // Leaves fullscreen while activity is still set, restoring portrait for a wide video
        // before the player is reset.
        toggleFullscreen(false);
        mediaPlayer.reset();
        eventDispatcher.reset();
        // Clearing the source makes isPrepared false until the next setDataSource, and lets the
        // same URL be set again.
        sourceUri = "";
        showController(true);
    }

    //播放
    public void start2() {
        // Three paths. A sleeping player is woken and marked started if awake2 succeeds. Ready but
        // idle media is woken and marked started. Otherwise preparation begins, and a StartTask is
        // queued for prepared() to run.
        if (!isPrepared()) {
            return;
        }

        if (mediaPlayer.sleeping) {
            if (mediaPlayer.awake2()) {
                eventDispatcher.start();
            }
        } else {
            if (isMediaReady()) {
                if (!isPlayingNow()) {
                    mediaPlayer.awake2();
                    eventDispatcher.start();
                }
            } else {
                if (startPlayback(0)) {
                    eventDispatcher.pendingStart = new StartTask(this);
                }
            }
        }
    }

    public void stop2() {
        if (isPrepared()) {
            mediaPlayer.stop();
            eventDispatcher.stop();
        }
    }

    /**
     * toggle fullscreen mode
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleFullscreen(boolean fullscreen) {
        // activity is nulled by release2, so calling this after release only logs an error.
        if (activity == null) {
            logger.error("please invoke bindActivity() first.");
            return;
        }

        // Nothing happens when fullscreen is disabled or the requested mode is already active.
        if (!enableFullscreen || eventDispatcher.fullScreenActive == fullscreen) {
            return;
        }

        // The orientation is only requested for wide videos with smartFullscreen; otherwise the
        // previously recorded orientation is kept and passed to the monitor.
        if (isWideVideo()) {
            if (fullscreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                eventDispatcher.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                eventDispatcher.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }

        eventDispatcher.fullScreenActive = fullscreen;

        // Shows the cover while paused, so the frozen frame is covered during the layout change.
        if (isPaused()) {
            ivCover.setVisibility(VISIBLE);
        }

        Runnable endRunnable;
        ObjectAnimator animator;
        if (fullscreen) {
            statusBarHidden = ViewUtils2.isLightStatusBar(activity.getWindow());
            endRunnable = new TransitionStartTask(this);
            int targetOrientation = eventDispatcher.orientation;
            animator = createAnimator();
            eventDispatcher.fullScreen(targetOrientation, true);
        } else {
            endRunnable = new ControlsAnimRunnable(this);
            int targetOrientation = eventDispatcher.orientation;
            animator = createAnimator();
            eventDispatcher.fullScreen(targetOrientation, false);
        }

        if (eventDispatcher.controlsVisible) {
            showController(true);
        }

        // createAnimator returns null in this class, so the end task runs synchronously here; when
        // an animator is returned, the end task is not run by this method.
        if (animator != null) {
            animator.start();
        } else {
            endRunnable.run();
        }
    }

    /**
     * Inflates the controller stub first if that has not happened yet, so the views touched below
     * are not null even in pure mode.
     */
    public static void setControlsClickable(ExoPlayerView dcp, boolean clickable) {
        dcp.controllerViews.inflateAndBind();
        dcp.controllerViews.seekBar.setClickable(clickable);
        dcp.controllerViews.ivPlayAction.setClickable(clickable);
        dcp.controllerViews.ivFullscreen.setClickable(clickable);
    }

    /**
     * The player argument is not used; only the position is formatted.
     */
    public static String formatPosition(ExoPlayerView dcp, long position) {
        return app.util.AppUtils.formatTime(position, false);
    }

    @DrawableRes
    public int getPauseRes() {
        return R.mipmap.player_play;
    }

    @DrawableRes
    public int getPlayRes() {
        return R.mipmap.player_play;
    }

    /**
     * Returning null makes toggleFullscreen run its end task immediately instead of animating.
     */
    public ObjectAnimator createAnimator() {
        return null;
    }

    public void applyFitMode() {
        // The size check yields -1 when the video size is unknown (0x0), which skips both ratio
        // updates below. WrapVideo additionally resizes the view itself to the video ratio.
        controllerViews.whenInflated(new UpdateVisibilityTask(this));

        float videoRatio = videoSize.getWidth() * videoSize.getHeight() > 0 ? videoSize.ratio() : -1f;
        if (FitMode.FitCenter == fitMode) {
            ivCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            surfaceContainer.setFitMode(1);
        } else if (FitMode.CenterCrop == fitMode) {
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            surfaceContainer.setFitMode(2);
        } else if (FitMode.FitXY == fitMode) {
            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
            surfaceContainer.setFitMode(3);
        } else {
            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
            surfaceContainer.setFitMode(3);
            if (videoRatio > 0) {
                setAspectRatio(videoRatio);
            }
        }

        if (videoRatio > 0) {
            surfaceContainer.setSurfaceRatio(videoRatio);
        }
        surfaceContainer.setBackground(backgroundDrawable);

        // In fullscreen the back-key listener moves from this view to the fullscreen container,
        // and its descendants are blocked from taking focus so key events reach the container's
        // listener.
        if (isFullscreenMode()) {
            this.rootContainer.setOnKeyListener(null);
            this.fullscreenContainer.setOnKeyListener(controlListener);
            this.fullscreenContainer.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public long getAudioSessionId() {
        // Returns 0 when the media is not ready, -1 when it is ready but has no video frame, and
        // otherwise the player's audio session id.
        return isMediaReady()
                ? (mediaPlayer.hasVideoFrame() ? mediaPlayer.player.getAudioSessionId() : -1)
                : 0;
    }

    public LoadingState getBufferState() {
        return bufferState;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 返回当前播放的进度（毫秒）
     */
    public long getCurrentPosition() {
        // Returns -1 until the media is ready, so callers can tell "unknown" apart from position
        // 0.
        return isMediaReady() ? mediaPlayer.getCurrentPosition() : -1;
    }

    /**
     * 返回视频总时长（毫秒）
     */
    public long getDuration() {
        return isMediaReady() ? mediaPlayer.getDuration() : -1;
    }

    public FitMode getFitMode() {
        return fitMode;
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public PlayState getPlayState() {
        return playState;
    }

    @Nullable
    public Bitmap getSnapshot() {
        // Only a TextureView can be read back, so other surface types give null. An
        // OutOfMemoryError while copying the bitmap is caught and also results in null.
        if (!hasVideoFrame()) {
            return null;
        }
        View view = surfaceContainer.getSourceView();
        if (view instanceof TextureView) {
            try {
                return ((TextureView) view).getBitmap();
            } catch (OutOfMemoryError o) {
                o.printStackTrace();
            }
        }
        return null;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public Size2D getVideoSize() {
        return videoSize;
    }

    public void setHandler(Handler handler) {
        // A null handler restores CorePlayer.mainHandler. Nothing happens when no player exists.
        if (null != mediaPlayer) {
            mediaPlayer.callbackHandler = null == handler ? CorePlayer.mainHandler : handler;
        }
    }

    // add hls,rtmp,rtsp media source.
    public boolean setDataSource(@NonNull String url) {
        // Only opens the source; playback starts through start2 or autoPlay. Empty URLs and the
        // current URL are rejected with false.
        if (TextUtils.isEmpty(url) || url.equals(sourceUri)) {
            logger.error("This data source equals to current path");
            return false;
        }

        boolean success = false;
        logger.error("setDataSource: " + url);
        // Assigned before preparing, so isPrepared already holds while the source is opened. It
        // stays set even when openSource returns false.
        sourceUri = url;
        try {
            prepareMediaPlayer();
            success = openSource(sourceUri, 0, Long.MIN_VALUE);
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
            // Exceptions become a MediaException, which moves the state to PLAY_ERROR and reaches
            // the monitor.
            eventDispatcher.error(new MediaException(e.getLocalizedMessage()));
        }

        return success;
    }

    public final void showController(boolean visible) {
        // Ignored while the controller is disabled; when enabled, it only has an effect once the
        // pad is inflated.
        if (!enableController) {
            return;
        }

        controllerViews.whenInflated(new ShowPadRunnable(this, visible));
    }

    /**
     * Translates CorePlayer callbacks into dispatcher events. It also handles error recovery and
     * converts progress callbacks into a fraction.
     */
    public class MediaEventListener extends PlayerEventBase implements ProgressTracker.ProgressListener,
            PlayStateHelper.PlayStateListener {

        ////////////////////////////////////////////////////////// 异常重载

        @Override
        public void onBufferingChanged(boolean isBuffering) {
            // Buffering changes before the media is ready are dropped; preparing() already shows
            // the indicator for online sources.
            if (isMediaReady()) {
                eventDispatcher.onBuffering(isBuffering);
            }
        }

        @Override
        public void onCompletion() {
            eventDispatcher.completion();
        }

        @Override
        public void onError(int code, final Exception e) {
            logger.log(LoggerLevel.DEBUG, e);
            MediaException exception;
            switch (code) {
                case -1:
                    exception = new MediaException(code, getContext().getString(R.string.player_error_timeout) + "(C-" + code + ")", e);
                    break;
                case 0:
                    exception = new MediaException(code, getContext().getString(R.string.player_error_normal) + "(C-" + code + ")", e);
                    break;
                case 1:
                    exception = new MediaException(code, getContext().getString(R.string.player_error_normal) + "(C-" + code + ")", e);
                    break;
                case 2:
                    exception = new MediaException(code, getContext().getString(R.string.player_error_normal) + "(C-" + code + ")", e);
                    break;
                default:
                    exception = new MediaException(code, getContext().getString(R.string.player_error_normal) + "(C-" + code + ")", e);
                    break;
            }

            // While paused, errors are dropped without any state change or monitor notification.
            if (eventDispatcher.paused) {
                return;
            }

            logger.error("reload");
            boolean recovered = false;
            // Automatic recovery is only attempted while the player is still preparing; other
            // errors go straight to the dispatcher.
            if (isPlayable()) {
                logger.error("Player error occurred, auto recovering");
                // The path is captured first because reset2 clears sourceUri; setDataSource then
                // accepts it again as a new source.
                String path = sourceUri;
                boolean retry;
                // Allows two retries. A first error moves the counter from 0 to 1 and retries, a
                // second moves it from 1 to 2 and retries, and a third finds 2, gives up and
                // replaces the message.
                if (retryCounter.value >= 2) {
                    retry = false;
                } else {
                    retryCounter.value++;
                    retry = true;
                }

                if (retry) {
                    reset2();
                    setDataSource(path);
                    recovered = true;
                } else {
                    exception = new MediaException(code, "播放异常，请重试", e);
                }
            }

            // setDataSource only opens the source, so start2 is needed to prepare again and queue
            // the start.
            if (recovered && !eventDispatcher.paused) {
                start2();
            } else {
                eventDispatcher.error(exception);
            }
        }

        @Override
        public void onLoading(LoadingState state, float progress) {
            eventDispatcher.onLoading(state, progress);
        }

        @Override
        public void onPrepared() {
            eventDispatcher.prepared();
        }

        @Override
        public void onRenderFirstFrame() {
            eventDispatcher.onRendFirstFrame();
        }

        public void hideCover() {
            ivCover.setVisibility(GONE);
        }

        public void showCover() {
            ivCover.setVisibility(VISIBLE);
        }

        @Override
        public void onStart() {
            eventDispatcher.onStart();
        }

        @Override
        public void onStop() {
            // Stop callbacks are only forwarded while the state is before PLAY_RESET in enum
            // order; later states are left unchanged.
            if (PLAY_RESET.compareTo(playState) > 0) {
                eventDispatcher.stop();
            }
        }

        @Override
        public void onSizeChanged(int videoWidth, int videoHeight) {
            eventDispatcher.sizeChanged(videoWidth, videoHeight);
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            eventDispatcher.onPlayStateChanged(isPlaying);
        }

        ////////////////////////////////////////////////////////// 进度控制

        @Override
        public void onProgress(long position, long duration) {
            // Converts positions to a fraction: 30000 of 120000 ms gives 0.25. A zero duration
            // makes the float division yield NaN or infinity rather than throwing.
            eventDispatcher.progress(position * 1.0f / duration, position, duration);
        }
    }

    /**
     * A null viewStub marks the pad as inflated. Until then every view field here is null.
     */
    public class ControllerViews {
        public ViewStub viewStub;

        public RotateImageView rivLoading;
        public TextView tvCurrent;
        public TextView tvDuration;
        public ImageView ivAction;
        public View ivClose;
        public FrameLayout flPlay;
        public SeekBar seekBar;
        public ImageView ivPlayAction;
        public ImageView ivFullscreen;
        public RelativeLayout controllerLayout;

        public ControllerViews(ViewStub viewStub) {
            this.viewStub = viewStub;
        }

        /**
         * Idempotent: the first call inflates the stub and looks up the views, and later calls
         * return at once.
         */
        public void inflateAndBind() {
            if (viewStub == null) {
                return;
            }
            viewStub.inflate();
            TextView tvSeekInfo = findViewById(R.id.player_tv_seekinfo);
            rivLoading = findViewById(R.id.player_riv_loading);
            controllerLayout = findViewById(R.id.player_rl_controller);
            ivPlayAction = findViewById(R.id.player_iv_bottom_action);
            ivFullscreen = findViewById(R.id.player_iv_fullscreen);
            seekBar = findViewById(R.id.player_sb_progress);
            tvCurrent = findViewById(R.id.player_tv_current);
            tvDuration = findViewById(R.id.player_tv_duration);
            ivAction = findViewById(R.id.player_iv_action);
            ivClose = findViewById(R.id.player_iv_close);
            flPlay = findViewById(R.id.player_fl_play);

            // The bottom play icon comes from getPlayRes, while the large centre button uses the
            // player_play_action_bg attribute.
            ivPlayAction.setImageResource(getPlayRes());
            ivAction.setImageResource(playBtnRes);

            viewStub = null;
        }

        /**
         * Runs the task synchronously only once the pad is inflated; before that the task is
         * dropped, not queued for later.
         */
        public void whenInflated(Runnable task) {
            if (viewStub == null) {
                task.run();
            }
        }
    }

    /**
     * Connects the surface container, the gesture detector, the click targets, the seek bar and
     * the back key to the player and its dispatcher.
     */
    public class ControlListener extends SurfaceContainer.SurfaceListener implements OnTouchListener,
            GestureCallback, OnClickListener, SeekBar.OnSeekBarChangeListener, OnKeyListener {
        /** The view these events belong to (the helpers' reference to it). */
        public final ExoPlayerView player = ExoPlayerView.this;
        public final Runnable hideRunnable = new HideControlsRunnable(this);
        public GestureDispatcher gestureDetector = new GestureDispatcher(getContext(), this);
        public Surface surface;
        public Surface pendingSurface;

        @Override
        public boolean onTapEvent(MotionEvent e, boolean trigger, boolean consume) {
            eventDispatcher.onClick(e, trigger, consume);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
            return false;
        }

        @Override
        public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int width,
                                       int height) {
            // The container's surface is stored, but the player receives currentSurface(), so a
            // valid surface from setSurface keeps priority.
            if (!isReleased()) {
                this.surface = surface;
                mediaPlayer.setSurface(currentSurface());
                ExoPlayerView.this.eventDispatcher.onSurfaceChanged(this.surface);
            }
        }

        @Override
        public void onSurfaceUpdated(@NonNull View view, @NonNull Surface surface, int width,
                                     int height) {
            if (!isReleased()) {
                this.surface = surface;
                mediaPlayer.setSurface(currentSurface());
            }
        }

        @Override
        public boolean onSurfaceDestroyed(@NonNull View view, @NonNull Surface surface) {
            // The player's surface and this listener's surface are cleared in the same expression
            // before the monitor is told.
            if (!isReleased()) {
                mediaPlayer.setSurface(this.surface = null);
                ExoPlayerView.this.eventDispatcher.onSurfaceChanged(null);
            }
            return false;
        }

        public Surface currentSurface() {
            // Falls back to the container's surface once the pending surface has become invalid or
            // was never set.
            return null != pendingSurface && pendingSurface.isValid() ? pendingSurface : surface;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Tapping outside hides a visible pad, but only shows it once the media is ready.
            if (R.id.player_holder_outside == id) {
                if (eventDispatcher.controlsVisible) {
                    showController(false);
                } else if (isMediaReady()) {
                    showController(true);
                }
            } else if (R.id.player_iv_fullscreen == id) {
                if (isFullscreenMode()) {
                    toggleFullscreen(false);
                    eventDispatcher.onClose();
                } else {
                    toggleFullscreen(true);
                }
            } else if (R.id.player_iv_bottom_action == id || R.id.player_iv_action == id) {
                // Before the media is ready, a press on either play button is turned into an
                // ACTION_UP event at the button's centre. That event goes through the dispatcher's
                // onClick like a tap, with trigger false.
                if (isMediaReady()) {
                    toggle();
                } else {
                    Rect rect = ViewUtils2.getGlobalRect(v);
                    MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
                            MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0);
                    eventDispatcher.onClick(event, false, false);
                }
            } else if (R.id.player_iv_close == id) {
                toggleFullscreen(false);
                eventDispatcher.onClose();
            }
            // Runs after every click, so the play button reflects whatever state the handlers
            // above produced.
            eventDispatcher.refreshControls();
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on the key release of BACK while in fullscreen, and consumes that event.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction() && isFullscreenMode()) {
                toggleFullscreen(false);
                return true;
            }
            return false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates the seek text for every change. Drags by the user hide the pad until
            // tracking stops.
            controllerViews.whenInflated(new SeekTextUpdater(this, progress));
            if (fromUser) {
                showController(false);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While set, progress callbacks leave the seek bar alone and refreshControls hides the
            // play button.
            eventDispatcher.seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is only applied while the pad is visible. For example, progress 250 of a
            // max of 1000 on a 120000 ms video seeks to 30000 ms.
            if (eventDispatcher.controlsVisible) {
                float progress = seekBar.getProgress() * 1.0f / seekBar.getMax();
                if (isMediaReady()) {
                    ExoPlayerView.this.seekTo((int) (progress * getDuration()));
                }
            }
            eventDispatcher.seeking = false;
            showController(true);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.dispatchTouchEvent(event, true, true, true);
            return false;
        }
    }

    /**
     * The state machine of the view. Each callback updates playState and the flags below,
     * refreshes the controls and then forwards to the monitor if one is set.
     */
    public final class PlayerEventDispatcher extends PlayerListener {
        /** The view these events belong to (the helpers' reference to it). */
        public final ExoPlayerView player = ExoPlayerView.this;
        public ObjectAnimator animator;
        public boolean paused;
        public boolean seeking;
        public boolean buffering;
        public boolean controlsVisible;
        public boolean fullScreenActive;

        public int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        public Runnable pendingStart;

        /**
         * Shared cleanup for reset, stop and release. It clears the flags, the pending start and
         * the video size, shows the cover and drops everything queued on mainHandler.
         */
        public final void reset3() {
            buffering = false;
            paused = false;
            pendingStart = null;
            videoSize.set(0, 0);
            refreshControls();
            ivCover.setVisibility(VISIBLE);
            controllerViews.whenInflated(new ErrorShowTask(this));
            mainHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void timedText(TimedText text) {
            if (null != monitor) {
                monitor.timedText(text);
            }
        }

        @Override
        public void release() {
            logger.error("release");
            // The state is set before reset3 so that refreshControls already sees PLAY_RELEASE.
            playState = PLAY_RELEASE;
            reset3();
            if (null != monitor) {
                monitor.release();
            }
        }

        @Override
        public void completion() {
            // Ignored after an error or while preparing, so a completion reported during
            // preparation does not rewind or loop.
            if (isError() || isPlayable()) {
                return;
            }

            logger.debug("complete");
            // After an explicit stop, the monitor still hears of completion but no loop or rewind
            // follows.
            boolean stopped = PLAY_STOP == playState;
            playState = PLAY_COMPLETE;
            refreshControls();
            if (null != monitor) {
                monitor.completion();
            }

            if (stopped) {
                return;
            }

            // seekTo(0) here resolves to this dispatcher's seekTo(long). Because 0 is not above 20
            // it does not call start2; it resets the progress display to 0 and notifies the
            // monitor. A prepared looping player is woken and marked started again; otherwise it
            // is prepared from 0.
            if (loop && !paused) {
                if (mediaPlayer.isPrepared()) {
                    seekTo(0);
                    mediaPlayer.awake2();
                    onStart();
                } else {
                    prepareAndPlay(0);
                }
            } else {
                seekTo(0);
            }
        }

        @Override
        public void error(MediaException exception) {
            logger.error("error:" + exception.getLocalizedMessage());
            playState = PLAY_ERROR;
            refreshControls();
            // Clearing the counter gives the next preparation its full two automatic retries.
            retryCounter.value = 0;

            if (null != monitor) {
                monitor.error(exception);
            }
        }

        @Override
        public void fullScreen(int orientation, boolean isFullscreen) {
            logger.error("rotateAndFullScreen:" + orientation);
            if (null != monitor) {
                monitor.fullScreen(orientation, isFullscreen);
            }
        }

        @Override
        public void init() {
            logger.error("init");
            playState = PLAY_INIT;
            refreshControls();
            if (null != monitor) {
                monitor.init();
            }
        }

        @Override
        public void networkAlert(NetState netState, Runnable onContinue) {
            logger.error("networkAlert: " + netState);
            if (null != monitor) {
                monitor.networkAlert(netState, onContinue);
            }
        }

        @Override
        public void onBuffering(boolean buffering) {
            logger.debug("onBuffering: " + buffering);
            this.buffering = buffering;
            controllerViews.whenInflated(new ControlsVisibilityTask(this));
            refreshControls();
            if (null != monitor) {
                monitor.onBuffering(this.buffering);
            }
        }

        @Override
        public void onClick(@NonNull MotionEvent event, boolean trigger, boolean consume) {
            // With the controller enabled every tap toggles playback; without it only taps with
            // trigger false do. Neither toggles in manual mode.
            super.onClick(event, trigger, consume);
            if (enableController) {
                if (!manMode) {
                    toggle();
                }
            } else {
                if (!trigger && !manMode) {
                    toggle();
                }
            }

            if (null != monitor) {
                monitor.onClick(event, trigger, consume);
            }
        }

        @Override
        public void onClose() {
            super.onClose();
            if (null != monitor) {
                monitor.onClose();
            }
        }

        @Override
        public void onLoading(LoadingState state, float progress) {
            bufferState = state;
            controllerViews.whenInflated(new SecondaryProgressTask(this, progress));
            if (null != monitor) {
                monitor.onLoading(state, progress);
            }
        }

        @Override
        public void onPadChanged(boolean isPad) {
            super.onPadChanged(isPad);
            refreshControls();
            if (null != monitor) {
                monitor.onPadChanged(isPad);
            }
        }

        @Override
        public boolean onPlayBtnChanged(boolean visible) {
            super.onPlayBtnChanged(visible);
            // Once the pad is inflated, the button is updated locally. Before that the monitor is
            // told instead, so a pure-mode monitor can draw its own button. The result is true in
            // both cases.
            if (controllerViews.viewStub == null) {
                controllerViews.whenInflated(new PlayButtonTask(this, visible));
            } else {
                if (null != monitor) {
                    monitor.onPlayBtnChanged(visible);
                }
            }
            return true;
        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            super.onPlayStateChanged(isPlaying);
            // The icon updates at once, while PlayStateTask is posted to mainHandler and runs
            // later unless reset3 removes it first.
            controllerViews.whenInflated(new PlayIconTask(this, isPlaying));
            mainHandler.post(new PlayStateTask(this, isPlaying));
        }

        @Override
        public void onRendFirstFrame() {
            super.onRendFirstFrame();
            if (null != monitor) {
                monitor.onRendFirstFrame();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            logger.debug("onStart");
            playState = PLAY_START;
            refreshControls();
            if (null != monitor) {
                monitor.onStart();
            }
        }

        @Override
        public void onStop() {
            logger.error("onStop");
            // The stop callback only switches the icon to not playing; playState is left as it is.
            onPlayStateChanged(false);
            if (null != monitor) {
                monitor.onStop();
            }
        }

        @Override
        public void onSurfaceChanged(@Nullable Surface surface) {
            super.onSurfaceChanged(surface);
            logger.error("onSurfaceChanged");
            if (null != monitor) {
                monitor.onSurfaceChanged(surface);
            }
        }

        @Override
        public void pause() {
            logger.error("pause");
            playState = PLAY_PAUSE;
            // Clearing pendingStart together with setting paused keeps a later prepared() from
            // starting playback.
            paused = true;
            refreshControls();
            pendingStart = null;
            if (null != monitor) {
                monitor.pause();
            }
        }

        @Override
        public void prepared() {
            // The elapsed time is measured from the timer started in preparing().
            if (playState == PLAY_PREPARING) {
                logger.markTime();
                logger.error("prepared--->" + logger.getElapsedMillis() + "ms");
            } else {
                logger.markTime();
                logger.error("prepared unexpected");
            }

            retryCounter.value = 0;
            playState = PLAY_PREPARED;

            // auto play or not.
            eventDispatcher.onBuffering(false);
            // Priority after preparation: a pause wins, then a queued start (from start2 or the
            // network alert), then autoPlay. The queued start is cleared in every case.
            if (paused) {
                logger.debug("paused--->true");
            } else if (null != pendingStart) {
                pendingStart.run();
            } else if (autoPlay) {
                mediaPlayer.awake2();
                onStart();
            }
            pendingStart = null;
            if (null != monitor) {
                monitor.prepared();
            }

            logger.startTimer();
            NextFrameTask frameTask = new NextFrameTask(this);
            if (ExoPlayerView.this.isPrepared()) {
                CorePlayer wrapper = mediaPlayer;
                // The task runs once the player has moved past the current position (a new frame).
                wrapper.trackNextFrame(wrapper.getCurrentPosition(), 40, 10, frameTask);
            }
        }

        @Override
        public void preparing() {
            logger.error("preparing");
            logger.startTimer();
            playState = PLAY_PREPARING;
            // The buffering indicator is shown only for sources that are neither local nor cached.
            if (!ExoPlayerView.this.isOfflineSource()) {
                eventDispatcher.onBuffering(true);
            }
            refreshControls();
            if (null != monitor) {
                monitor.preparing();
            }

        }

        @UiThread
        @Override
        public void progress(float percent, long position, long duration) {
            // While the user drags the seek bar, the bar is not moved under their finger; the
            // monitor still gets every update.
            if (!seeking) {
                controllerViews.whenInflated(new ProgressUpdateTask(this));
            }

            if (null != monitor) {
                monitor.progress(percent, position, duration);
            }
        }

        @Override
        public void reset() {
            logger.error("reset");
            playState = PLAY_RESET;
            // The icon updates synchronously, but the PlayStateTask this posts is removed again by
            // reset3's removeCallbacksAndMessages.
            eventDispatcher.onPlayStateChanged(false);
            reset3();
            if (null != monitor) {
                monitor.reset();
            }
        }

        @Override
        public void seekTo(long timeMills) {
            logger.debug("seekTo:" + timeMills);
            // With seekPlay on and playback idle, a seek to 5000 ms calls start2, while a seek to
            // 0 or 15 ms does not. getDuration returns -1 before the media is ready, which makes
            // the percentage negative.
            if (seekPlay && !isPlayingNow() && timeMills > 20) {
                // resume while seeking completed, we should refresh the ui to playing first.
                start2();
            }
            progress(timeMills * 1.0f / getDuration(), timeMills, getDuration());
            if (null != monitor) {
                monitor.seekTo(timeMills);
            }
        }

        @Override
        public void sizeChanged(int width, int height) {
            logger.debug("sizeChanged:width:" + width + ": height:" + height);
            // before is the same object as videoSize, so the change check must run before
            // videoSize.set overwrites it.
            Size2D before = videoSize;
            if (width == before.getWidth() && height == before.getHeight()) {
                return;
            }

            // A refit happens when the old size is empty or the new width/height quotient differs
            // from the old ratio(); the monitor hears of every new size either way.
            boolean fitModeChange = before.isEmpty() || width * 1.0f / height != before.ratio();
            videoSize.set(width, height);
            if (null != monitor) {
                monitor.sizeChanged(width, height);
            }
            if (fitModeChange) {
                ExoPlayerView.this.applyFitMode();
            }
        }

        @Override
        public void start() {
            logger.error("start");
            // The screen stays on once playback starts; nothing in this class turns it off again.
            ExoPlayerView.this.setKeepScreenOn(true);
            playState = PLAY_START;
            buffering = false;
            paused = false;
            refreshControls();
            if (null != monitor) {
                monitor.start();
            }
        }

        @Override
        public void stop() {
            logger.error("stop");
            playState = PLAY_STOP;
            onPlayStateChanged(false);
            // As in reset, the posted PlayStateTask is dropped by reset3, and only the synchronous
            // icon update remains.
            reset3();
            if (null != monitor) {
                monitor.stop();
            }
        }

        public final void refreshControls() {
            if (isInEditMode()) {
                return;
            }
            // The play button is visible unless playing, buffering or seeking. For example,
            // PLAY_PAUSE with no buffering or seeking gives true, while PLAY_START gives false.
            int visible = playState == PLAY_START ? View.GONE : View.VISIBLE;
            eventDispatcher.onPlayBtnChanged(visible == View.VISIBLE && !buffering && !seeking);
            controllerViews.whenInflated(new ControlsRefreshTask(this));
        }
    }
}

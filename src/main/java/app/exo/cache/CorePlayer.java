/*
 * Wraps one ExoPlayer instance in its own play-state machine. It turns a path into a single
 * playable source, prepares it, and maps playlist-wide millisecond positions to and from ExoPlayer
 * windows. It forwards player and load events to registered listeners, both directly and through
 * tasks posted on callbackHandler. Calls run in the order addSource or setSource, then prepareAt,
 * then the STATE_READY or timeline callback that runs handlePrepared, which seeks and drains
 * queued awake actions. sleep2 stops the player but keeps its position, and awakeThen prepares
 * again and resumes there. The static PlayerCache holds up to four players and puts the least
 * recently used one to sleep when a fifth is registered.
 */
package app.exo.cache;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.prilanor.android.player.LoadingState;
import com.prilanor.android.player.PlayState;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.video.VideoListener;

import app.log2.Logger;
import app.file.util.FileUtils;
import app.handler.AppConfig;
import app.player.task.DispatchQueue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 基础播放服务
 */
public class CorePlayer {

    /**
     * Shared by every instance and used as the callback handler when the constructor gets null, so
     * callbacks then run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Players registered by awakeThen and handlePrepared; release removes the entry, and eviction
     * calls sleep2 on the dropped player.
     */
    public static final PlayerCache instances = new PlayerCache();
    /**
     * Its url is passed to each new CacheManager, so changing it affects only players built
     * afterwards.
     */
    public static UrlState sSettings = new UrlState();
    /**
     * Set once from the first player's application context and then shared by every instance for
     * audio focus calls.
     */
    public static AudioManager audioManager;
    public final Context appContext;
    public final Logger logger = Logger.ofInstance(this);
    /**
     * Actions drained in onSeekProcessed; resetFlags clears them.
     */
    public final DispatchQueue seekActions = new DispatchQueue(null, true);
    /**
     * Follow-up actions queued while sleeping or preparing; they are drained when a prepare
     * completes in handlePrepared, or at once when awakening an already prepared player.
     */
    public final DispatchQueue awakeActions = new DispatchQueue(null, true);
    public final SimpleExoPlayer player;
    public final PlayerEventListener playerListener = new PlayerEventListener();
    public final VideoSizeListener videoListener = new VideoSizeListener();
    /**
     * Desired enabled flags in the order video, audio, text; applyTrackSelection reads them by
     * these indexes.
     */
    public final boolean[] trackEnabled = new boolean[]{true, true, true};
    /**
     * Listeners that receive direct calls from the player's own state changes: the registered
     * listeners, then the primary listener if set.
     */
    public final List<PlayerEventBase> listeners = new ArrayList<>();
    public final List<PlayerEventBase> extraListeners = new ArrayList<>();
    public final List<PlayerEventBase> activeListeners = new ArrayList<>();
    /**
     * Combined dispatch list built by rebuildListeners as activeListeners followed by
     * extraListeners; most direct notifications iterate this list.
     */
    public final List<PlayerEventBase> allListeners = new ArrayList<>();
    /**
     * Holds at most one entry in practice, because addSource clears it before adding.
     */
    public final List<PlaySource> sources = new ArrayList<>(5);
    /**
     * Reused scratch window for timeline walks, so position and duration queries do not allocate.
     */
    public final Timeline.Window window = new Timeline.Window();
    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
    /**
     * Posted by prepareAt and cancelled when preparation completes, on load events and in
     * resetFlags.
     */
    public final Runnable prepareTimeout = new ReloadRunnable(this);
    public final CacheManager sourceResolver;
    public final DefaultTrackSelector trackSelector;
    /**
     * Set back to 5 each time a prepare completes in handlePrepared.
     */
    public int retryLimit = 5;
    public Handler callbackHandler;
    public AudioFocusRequest focusRequest;
    /**
     * state starts as PLAY_INIT in the constructor; stateBeforeSleep records the state at sleep
     * time and is set back to PLAY_IDLE on awake.
     */
    public PlayState state, stateBeforeSleep = PlayState.PLAY_IDLE;
    /**
     * sleeping and transitioning guard sleep2 and awakeThen against running twice; restoring keeps
     * handlePrepared from auto-starting during an awake; live is set when the timeline reports a
     * negative total duration.
     */
    public boolean sleeping, seeking, restoring, live = false, focusEnabled = true;
    /**
     * Remembered so awakeThen can attach the same surface again after a sleep.
     */
    @Nullable
    public Surface surface;
    public boolean loopPlayback, autoStart;
    public PlayRangeTracker clipper;
    public ProgressTracker progressTracker;
    /**
     * Both are in milliseconds on the playlist-wide scale. resetFlags sets both to 0, so sleep2
     * must read the position before it calls stop.
     */
    public long startPosition, resumePosition;
    /**
     * seekTo drops it whenever a different position is requested.
     */
    public SeekRequest pendingSeek;
    public Uri sourceUri;
    public PlayerEventBase primaryListener;
    public boolean transitioning;

    /**
     * Builds the ExoPlayer with eager preparation, adaptive track selection, a bandwidth meter
     * whose first estimate is 1,000,000 bit/s, and short buffers: at least 3000 ms and at most
     * 5000 ms buffered, with 2000 ms needed to start and 3000 ms needed after a rebuffer.
     * Bandwidth events are delivered on callbackHandler. The state ends as PLAY_INIT, so prepareAt
     * is allowed next.
     */
    public CorePlayer(@NonNull Context context, Handler callbackHandler, boolean buffering) {
        new Timeline.Period();
        appContext = context.getApplicationContext();
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // Events from the player are posted here, so listener callbacks run on this handler's
        // thread; a null argument means the main thread.
        this.callbackHandler = null != callbackHandler ? callbackHandler : mainHandler;
        sourceResolver = new CacheManager(context, sSettings.url, buffering);
        AdaptiveTrackSelection.Factory trackFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(appContext, trackFactory);

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(appContext);
        // With lazy preparation off, media periods are prepared as soon as player.prepare is
        // called rather than when first needed.
        builder.setUseLazyPreparation(false);
        builder.setTrackSelector(trackSelector);

        DefaultBandwidthMeter.Builder bandBuilder = new DefaultBandwidthMeter.Builder(appContext);
        bandBuilder.setInitialBitrateEstimate(1000000L);
        BandwidthMeter bandMeter = bandBuilder.build();
        BandwidthLogListener listener = new BandwidthLogListener(this);
        bandMeter.addEventListener(this.callbackHandler, listener);

        builder.setBandwidthMeter(bandMeter);
        DefaultLoadControl.Builder controlBuilder = new DefaultLoadControl.Builder();
        controlBuilder.setBufferDurationsMs(3000, 5000, 2000, 3000);
        DefaultLoadControl actualLoader = controlBuilder.createDefaultLoadControl();
        builder.setLoadControl(actualLoader);
        builder.setAnalyticsCollector(new AnalyticsCollector(Clock.DEFAULT));
        player = builder.build();

        // Both listeners must be attached before any prepare, or the first state and size
        // callbacks would be missed.
        player.addListener(playerListener);
        player.addVideoListener(videoListener);

        state = PlayState.PLAY_INIT;
    }

    /**
     * Each flag is compared with its stored value by XOR, and the renderers are reselected only if
     * at least one flag really changed. For example, calling (true, false, true) after the
     * defaults changes only the audio flag and triggers one applyTrackSelection.
     */
    public void setTracksEnabled(boolean video, boolean audio, boolean text) {
        boolean anyChanged = video ^ trackEnabled[0];
        if (anyChanged) {
            trackEnabled[0] = video;
        }
        if (audio ^ trackEnabled[1]) {
            anyChanged = true;
            trackEnabled[1] = audio;
        }
        if (text ^ trackEnabled[2]) {
            anyChanged = true;
            trackEnabled[2] = text;
        }
        if (anyChanged) {
            applyTrackSelection();
        }
    }

    /**
     * Returns false when released, already asleep or in the middle of a sleep. Otherwise it
     * captures the playlist-wide position, stops the player and stores that position as
     * resumePosition. The order matters: stop runs resetFlags, which zeroes resumePosition and
     * clears sleeping, so both are set again only after stop returns. Extra listeners get onSleep
     * directly, and a dispatch task is posted for the others.
     */
    public final boolean sleep2() {
        if (!isNotReleased()) return false;
        if (sleeping || transitioning) return false;

        logger.error("sleep()");
        // Guards against reentry while stop notifies listeners, because a listener calling sleep2
        // or awakeThen then gets false.
        transitioning = true;
        stateBeforeSleep = state;
        long currentPosition = getCurrentPosition();
        stop();
        resumePosition = currentPosition;
        state = PlayState.PLAY_SLEPPING;
        sleeping = true;
        transitioning = false;
        callbackHandler.post(new ListenerDispatchTask(this));

        for (PlayerEventBase extra : extraListeners) {
            extra.onSleep();
        }
        return true;
    }

    /**
     * 释放所有资源
     */
    public void release() {
        try {
            player.removeVideoListener(videoListener);
            player.removeListener(playerListener);
            primaryListener = null;
            // The dispatch lists are emptied before reset runs, so the stop and reset inside it
            // notify no listeners.
            listeners.clear();
            activeListeners.clear();
            allListeners.clear();
            if (null != progressTracker) {
                progressTracker.callbacks.clear();
            }
            reset();
            logger.error("release");
            player.clearVideoSurface();
        } finally {
            state = PlayState.PLAY_RELEASE;
            player.release();
            instances.remove(hashCode());
        }
    }

    /**
     * 播放/恢复播放
     */
    public boolean awake2() {
        return awakeThen(new StartTask(this));
    }

    /**
     * 播放/恢复播放
     */
    public final boolean awakeThen(Runnable followup) {
        if (!isNotReleased()) return false;

        if (transitioning) return false;

        if (sleeping) {
            logger.error("awake()");
            setSurface2(surface);
            awakeActions.actions.add(new ResetFlagTask(this));
            awakeActions.actions.add(followup);
            // restoring stops handlePrepared from auto-starting; the queued follow-up decides
            // whether playback starts.
            restoring = true;
            sleeping = false;
            stateBeforeSleep = PlayState.PLAY_IDLE;
            NotifyReadyRunnable notifyReadyRunnable = new NotifyReadyRunnable(this);
            awakeActions.actions.add(notifyReadyRunnable);
            if (isPrepared()) {
                // sleeping is already false here, so this nested awakeThen takes the not-sleeping
                // branch and runs its SeekRunnable at once.
                awakeAndSeek(resumePosition);
                awakeActions.drain();
            } else if (!prepareAt(resumePosition)) {
                // If prepareAt refuses, the queued tasks would never be drained, so they are
                // dropped and only the ready notification runs.
                awakeActions.actions.clear();
                notifyReadyRunnable.run();
            }
        } else {
            if (isPreparing()) {
                awakeActions.actions.add(followup);
            } else {
                followup.run();
            }
        }

        instances.put(this.hashCode(), this);
        return true;
    }

    /**
     * 设置视频媒体源
     */
    public void setSource(@NonNull String sourceUrl) {
        addSource(sourceUrl, 0, Long.MIN_VALUE);
    }

    /**
     * 添加视频媒体源（base on {@link ConcatenatingMediaSource}
     *
     * @param start <P>开始播放位置</P>
     * @param end   <P>结束播放位置</P>{@link Long#MIN_VALUE}表示最后位置
     */
    public void addSource(@NonNull String path, long start, long end) {
        sources.clear();
        // live streams, cached remote addresses and existing files are used as they are, anything else goes through the cache index
        String cachedPath;
        if (path.startsWith("rtmp://")) {
            cachedPath = path;
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            if (sourceResolver.isCached(path)) {
                cachedPath = path;
            } else {
                // The same path is passed for all four lookup keys; an http address with no record
                // or an empty playable source falls back to the address itself.
                CacheManager.MappingRecord record = CacheManager.mappingStore.query(path, path, path, path);
                cachedPath = null != record && !TextUtils.isEmpty(record.getPlayableSource()) ? record.getPlayableSource() : path;
            }
        } else if (FileUtils.pathExists(Uri.decode(path))) {
            cachedPath = path;
        } else {
            CacheManager.MappingRecord record = CacheManager.mappingStore.query(path, path, path, path);
            // Unlike the http branch, a missing record here leaves cachedPath null, which the
            // empty check below reports as unplayable.
            cachedPath = null != record && !TextUtils.isEmpty(record.getPlayableSource()) ? record.getPlayableSource() : null;
        }
        sourceResolver.cacheName = cachedPath;
        sourceResolver.getDataSourceFactory();
        // The value used is whatever cacheName holds after getDataSourceFactory() has run, not
        // cachedPath directly.
        String cacheName = sourceResolver.cacheName;
        if (TextUtils.isEmpty(cacheName)) {
            logger.error("不可播放资源：" + path);
            for (PlayerEventBase listener : allListeners) {
                listener.onError(-1, new IllegalArgumentException("不可播放资源：" + path));
            }
        } else {
            sources.add(new PlaySource(cacheName, start, end));
        }
        stop();
    }

    /**
     * The first call creates the PlayRangeTracker on the shared progress tracker, turning a
     * negative end into Long.MIN_VALUE. Later calls pass the values straight to setRange.
     */
    public void setLoopRange(long start, long end, int loopCount) {
        ensureProgressTracker();
        if (null == clipper) {
            clipper = new PlayRangeTracker(this, progressTracker, start, end < 0 ? Long.MIN_VALUE : end, loopCount);
        } else {
            clipper.setRange(start, end, loopCount);
        }
    }

    /**
     * 是否已经完成准备工作
     */
    public boolean isPrepared() {
        // 3 is ExoPlayer's Player.STATE_READY. The result is true only when this wrapper's state
        // lies between PLAY_PREPARED and PLAY_COMPLETE in PlayState declaration order and
        // ExoPlayer reports ready, so a rebuffering player counts as not prepared.
        int state = 3;
        return PlayState.PLAY_PREPARED.ordinal() <= this.state.ordinal() &&
                PlayState.PLAY_COMPLETE.ordinal() >= this.state.ordinal() &&
                state == player.getPlaybackState();
    }

    /**
     * 是否已经开始准备工作
     */
    public boolean isPreparing() {
        return PlayState.PLAY_PREPARING == state;
    }

    /**
     * 是否已准备好且时长有效
     */
    public boolean isReady() {
        // Uses the same ordinal range as isPrepared but checks for a positive total duration
        // instead of ExoPlayer's state. A live timeline with an unknown duration sums negative and
        // is never ready, so getCurrentPosition returns 0 for it.
        return PlayState.PLAY_PREPARED.ordinal() <= state.ordinal() &&
                PlayState.PLAY_COMPLETE.ordinal() >= state.ordinal() &&
                getDuration() > 0;
    }

    /**
     * 是否正在播放
     * <P>方法{@link Player#getPlayWhenReady()}与方法{@link Player#setPlayWhenReady(boolean)}配对使用</P>
     */
    public boolean isPlaying() {
        // A paused player stays prepared, but playWhenReady is false, so this returns false.
        return isPrepared() && player.getPlayWhenReady();
    }

    /**
     * 根据指定的播放位置（非播放列表索引）校准播放位置，并精确到帧
     *
     * @param expectPosition <P>预期跳转的播放位置</P>
     * @param tolerableDiff  <P>允许的精度误ms差，用于提前结束解码</P>
     * @param retryTimes     <P>假如检测结果不理想，重试次数</P>
     * @param callback       <P>完成检测后的回调方法</P>
     */
    public final void trackNextFrame(final long expectPosition, final int tolerableDiff, final int retryTimes, final Runnable callback) {
        // Does nothing once released. Once stopped, it runs the callback at once.
        if (!isNotReleased()) return;
        if (PlayState.PLAY_STOP != state) {
            long tolerance = tolerableDiff;
            // away from the end but within tolerance of the expected position: check again later
            if (Math.abs(expectPosition - getDuration()) > tolerance
                    && Math.abs(getCurrentPosition() - expectPosition) < tolerance
                    && (isPlaying() || retryTimes > 0)) {
                // The tolerance in milliseconds also serves as the delay before the next check.
                callbackHandler.postDelayed(new SeekToPositionRunnable(this, expectPosition, tolerableDiff, retryTimes, callback), tolerance);
                return;
            }
        }
        logger.logElapsed("trackNextFrame expectPosition, currentPosition: " + expectPosition + ", " + getCurrentPosition());
        callback.run();
    }

    /**
     * <P>准备音视频数据</P>
     */
    public boolean prepare() {
        return prepareAt(0);
    }

    /**
     * <P>准备音视频数据</P>
     *
     * @param startPosition <P>指定需要开始播放的位置</P>
     */
    public synchronized boolean prepareAt(long startPosition) {
        if (isPreparing() || isPrepared()) {
            logger.error("非法状态：" + state);
            return false;
        }
        this.startPosition = startPosition;
        // Both positions are set so handlePrepared seeks to this start even if nothing else
        // changes them.
        resumePosition = startPosition;
        // Removes a timeout left from an earlier prepare before a new one is posted.
        callbackHandler.removeCallbacks(prepareTimeout);

        if (sources.isEmpty() && null == sourceUri) {
            logger.error("无效数据源");
            return false;
        }

        logger.startTimer();

        if (!sources.isEmpty()) {
            String firstSource = sources.get(0).uri;
            // RTMP and HLS addresses are built from the first source alone, without clipping; any
            // other path goes through the clipped concatenation.
            if (firstSource.startsWith("rtmp://") || firstSource.endsWith(".m3u8")) {
                logger.error("打开直播流");
                // The two true arguments reset both the position and the player state for the new
                // media.
                player.prepare(buildSourceForUrl(firstSource), true, true);
            } else {
                player.prepare(buildMediaSource(), true, true);
                logger.error("打开通用地址流");
            }
        } else {
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(sourceResolver.getDataSourceFactory())
                    .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(sourceUri);
            mediaSource.addEventListener(callbackHandler, playerListener);
            player.prepare(mediaSource, true, true);
            logger.error("打开通用资源流");
        }

        // Set after player.prepare, so a synchronous callback during prepare would still see the
        // old state.
        state = PlayState.PLAY_PREPARING;

        // The timeout is 1000 ms when every source is an existing file and 10000 ms as soon as one
        // is not, for example an http address. With only a sourceUri, the list is empty and 1000
        // ms is used.
        int timeout = 1000;
        for (PlaySource source : sources) {
            if (!new File(source.uri).exists()) {
                timeout = 10000;
                break;
            }
        }
        callbackHandler.postDelayed(prepareTimeout, timeout);
        logger.error("prepare: " + startPosition);
        for (PlayerEventBase listener : allListeners) {
            // Fails with NullPointerException if a null entry was put in the dispatch list.
            Objects.requireNonNull(listener);
        }
        return true;
    }

    /**
     * <P>修改播放状态为暂停，当前时刻之前的数据需要在缓存空间</P>
     */
    public void pause() {
        if (isPrepared()) {
            if (PlayState.PLAY_PAUSE != state) {
                player.setPlayWhenReady(false);
                state = PlayState.PLAY_PAUSE;
                logger.error("pause");
                for (PlayerEventBase listener : allListeners) {
                    listener.onPaused();
                }
            }
        }

        if (AppConfig.isAtLeastO()) {
            // On API 26 and above, focus is released through the stored request, and only if one
            // exists; older versions use the listener form.
            if (null != focusRequest) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * <P>停止播放，当前时刻之前的数据会被清除</P>
     */
    public void stop() {
        resetFlags();
        if (PlayState.PLAY_STOP == state || PlayState.PLAY_IDLE == state) {
            return;
        }
        pause();
        state = PlayState.PLAY_STOP;
        player.stop(true);
        logger.error("stop");
        for (PlayerEventBase listener : allListeners) {
            listener.onStopped();
        }
    }

    /**
     * <P>播放器实例是否尚未被释放</P>
     */
    public boolean isNotReleased() {
        // Every state except PLAY_RELEASE counts as not released, including PLAY_INIT and
        // PLAY_ERROR.
        return PlayState.PLAY_RELEASE != state;
    }

    /**
     * Returns at once until ExoPlayer has mapped tracks; onTracksChanged calls it again once
     * tracks are known. Renderers with no track groups are skipped. All changes go into one
     * builder that is applied at the end.
     */
    public final void applyTrackSelection() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (null == mappedTrackInfo) {
            return;
        }

        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        DefaultTrackSelector.ParametersBuilder selectionBuilder = trackSelector.buildUponParameters();

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).isEmpty()) {
                continue;
            }
            switch (player.getRendererType(i)) {
                case C.TRACK_TYPE_VIDEO:
                    // True when the current enabled state differs from the wanted one. Example:
                    // renderer enabled (not disabled) but video wanted off gives true ^ false, so
                    // the renderer is disabled.
                    boolean wrong = !parameters.getRendererDisabled(i) ^ trackEnabled[0];
                    if (wrong) {
                        selectionBuilder.setRendererDisabled(i, !trackEnabled[0]);
                    }
                    break;
                case C.TRACK_TYPE_AUDIO:
                    wrong = !parameters.getRendererDisabled(i) ^ trackEnabled[1];
                    if (wrong) {
                        selectionBuilder.setRendererDisabled(i, !trackEnabled[1]);
                    }
                    break;
                case C.TRACK_TYPE_TEXT:
                    wrong = !parameters.getRendererDisabled(i) ^ trackEnabled[2];
                    if (wrong) {
                        selectionBuilder.setRendererDisabled(i, !trackEnabled[2]);
                    }
                    break;

                case C.TRACK_TYPE_DEFAULT:
                case C.TRACK_TYPE_NONE:
                case C.TRACK_TYPE_METADATA:
                case C.TRACK_TYPE_CAMERA_MOTION:
                case C.TRACK_TYPE_UNKNOWN:
                default:
                    break;
            }
        }
        trackSelector.setParameters(selectionBuilder);
    }

    /**
     * Each built source reports its load events to playerListener on callbackHandler. HLS goes
     * through the cache manager's data source factory, while RTMP uses its own factory and
     * bypasses that cache.
     */
    public final MediaSource buildSourceForUrl(String testUrl) {
        if (testUrl.startsWith("rtmp://")) {
            RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(rtmpDataSourceFactory);
            MediaSource videoSource = factory.createMediaSource(Uri.parse(testUrl));
            videoSource.addEventListener(callbackHandler, playerListener);
            return videoSource;
        } else if (testUrl.endsWith(".m3u8")) {
            DefaultHlsDataSourceFactory factory = new DefaultHlsDataSourceFactory(sourceResolver.getDataSourceFactory());
            HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(factory);
            final MediaSource hlsVideo = hlsFactory.createMediaSource(Uri.parse(testUrl));
            hlsVideo.addEventListener(callbackHandler, playerListener);
            return hlsVideo;
        } else {
            return buildMediaSource();
        }
    }

    /**
     * Wraps every source in a ClippingMediaSource inside one ConcatenatingMediaSource. The sources
     * then appear as consecutive timeline windows, which getCurrentPosition, getDuration and
     * seekTo add up.
     */
    public final MediaSource buildMediaSource() {
        ProgressiveMediaSource.Factory factory;
        BaseMediaSource mediaSource;
        Uri mediaUri;
        ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        for (PlaySource source : sources) {
            // Existing local paths become file URIs; anything else is parsed as a URI string.
            if (FileUtils.pathExists(source.uri)) {
                mediaUri = Uri.fromFile(new File(source.uri));
            } else {
                mediaUri = Uri.parse(source.uri);
            }

            factory = new ProgressiveMediaSource.Factory(sourceResolver.getDataSourceFactory());
            factory.setContinueLoadingCheckIntervalBytes(1048576);
            mediaSource = factory
                    .createMediaSource(mediaUri);
            mediaSource.addEventListener(callbackHandler, playerListener);

            // Clip bounds are given in ms and converted to µs; C.msToUs leaves Long.MIN_VALUE
            // unchanged, so ExoPlayer reads it as the end of the source.
            concatenatingMediaSource.addMediaSource(new ClippingMediaSource(mediaSource, C.msToUs(source.start), C.msToUs(source.end)));
        }
        return concatenatingMediaSource;
    }

    /**
     * Must be called after listeners, primaryListener or extraListeners change, because the
     * dispatch loops read the derived lists. The order is registered listeners, then the primary
     * listener, then the extra listeners.
     */
    public final void rebuildListeners() {
        activeListeners.clear();
        activeListeners.addAll(listeners);
        if (null != primaryListener) {
            activeListeners.add(primaryListener);
        }

        allListeners.clear();
        allListeners.addAll(activeListeners);
        allListeners.addAll(extraListeners);
    }

    /**
     * Created on first need, so playback state, progress and loop-range helpers all share one
     * tracker.
     */
    public final void ensureProgressTracker() {
        if (null == progressTracker) {
            progressTracker = new ProgressTracker(this, callbackHandler);
        }
    }

    /**
     * <P>播放位置（播放列表全局）</P>
     */
    /** Same as setSurface2. */
    public void setSurface(@Nullable android.view.Surface surface) {
        setSurface2(surface);
    }

    /** Whether the loaded media has a video track (so a frame can show). */
    public boolean hasVideoFrame() {
        return player.getVideoFormat() != null;
    }

    /**
     * Adds up the durations of the windows before the current one and adds the position inside it.
     * Example: windows of 10000 and 5000 ms, 2000 ms into the second, gives 12000. When the player
     * is not ready it returns the total duration after completion and 0 otherwise.
     */
    public long getCurrentPosition() {
        long offset = 0;
        Timeline timeline = player.getCurrentTimeline();
        int currentWindowIndex = player.getCurrentWindowIndex();
        for (int index = 0; !timeline.isEmpty() && index < currentWindowIndex; index++) {
            offset += timeline.getWindow(index, window).getDurationMs();
        }

        if (isReady()) {
            return player.getCurrentPosition() + offset;
        } else if (PlayState.PLAY_COMPLETE == state) {
            return getDuration();
        }
        return 0;
    }

    /**
     * <P>视频时长（播放列表）</P>
     */
    public long getDuration() {
        Timeline timeline = player.getCurrentTimeline();
        long duration = 0;
        for (int index = 0; index < timeline.getWindowCount(); index++) {
            duration += timeline.getWindow(index, window).getDurationMs();
        }
        if (duration == 0) {
            for (PlaySource source : sources) {
                duration += (source.end - source.start);
            }
        }
        return duration;
    }

    /**
     * <P>跳转播放位置</P>
     *
     * @param position <P>播放位置（播放列表全局）</P>
     */
    public final void seekTo(long position) {
        if (null != pendingSeek && pendingSeek.position != position) {
            pendingSeek = null;
        }

        // Cleared again in onSeekProcessed or by resetFlags.
        seeking = true;
        long currentDurationMs = 0;
        int windowIndex = 0;
        Timeline timeline = player.getCurrentTimeline();
        // find the window holding the position; past the end the last window is used
        while (true) {
            if (windowIndex >= timeline.getWindowCount()) {
                if (windowIndex > 0) {
                    windowIndex--;
                    currentDurationMs -= timeline.getWindow(windowIndex, window).getDurationMs();
                }
                break;
            }
            long windowDurationMs = timeline.getWindow(windowIndex, window).getDurationMs();
            // Uses >= so a position exactly at a boundary, such as 10000, maps to the end of
            // window 0 rather than the start of window 1.
            if (currentDurationMs + windowDurationMs >= position) {
                break;
            }
            currentDurationMs += windowDurationMs;
            windowIndex++;
        }
        player.seekTo(windowIndex, position - currentDurationMs);

        // Stored so a later prepare or awake can return to this position.
        resumePosition = position;
        logger.error("seek: " + position);
        for (PlayerEventBase listener : allListeners) {
            Objects.requireNonNull(listener);
        }
    }

    /**
     * The created helper works through the shared progress tracker; nothing here keeps a reference
     * to it.
     */
    public void addPlayerListener(PlayStateHelper.PlayStateListener listener) {
        ensureProgressTracker();
        new PlayStateHelper(this, progressTracker, listener);
    }

    /**
     * @param intervalMillis 进度回调间隔毫秒数
     */
    public void addProgressListener(@IntRange(from = 0) int intervalMillis, ProgressTracker.ProgressListener listener) {
        ensureProgressTracker();
        progressTracker.setInterval(intervalMillis);
        progressTracker.callbacks.add(listener);
    }

    /**
     * Clears the sleep, seek and restore flags, drops queued seek and awake actions, and cancels a
     * pending prepare timeout. It also zeroes both positions, so callers that need the old
     * position must read it first.
     */
    public final void resetFlags() {
        sleeping = false;
        seeking = false;
        restoring = false;
        seekActions.actions.clear();
        awakeActions.actions.clear();
        callbackHandler.removeCallbacks(prepareTimeout);
        startPosition = 0;
        resumePosition = 0;
    }

    /**
     * <P>重制播放器</P>
     */
    public void reset() {
        if (PlayState.PLAY_RESET != state && PlayState.PLAY_IDLE != state) {
            sources.clear();
            stop();
            state = PlayState.PLAY_RESET;
            logger.error("reset");
            for (PlayerEventBase listener : allListeners) {
                listener.onResetRequested();
            }
        }
    }

    /**
     * When not sleeping or preparing the seek runs at once; otherwise it waits in the awake queue.
     */
    public void awakeAndSeek(final long position) {
        awakeThen(new SeekRunnable(this, position));
    }

    /**
     * @param surface <P>视频图像渲染目标</P>
     */
    public void setSurface2(@Nullable Surface surface) {
        logger.error("setSurface()--->" + (null != surface ? surface.toString() : "null"));
        this.surface = surface;
        player.setVideoSurface(surface);
    }

    /**
     * seekTo only compares position and clears the request; the other fields are not read in this
     * class.
     */
    public static class SeekRequest {
        public int position;
        public int tolerance;
        public boolean valid;
    }

    /**
     * Receives both ExoPlayer state callbacks and media-source load callbacks, since
     * buildSourceForUrl, buildMediaSource and prepareAt attach it to every source. Each event is
     * posted as a task on callbackHandler and also called directly on the extra listeners.
     */
    public final class PlayerEventListener implements Player.EventListener, MediaSourceEventListener {

        /** The player these events belong to, for the dispatch tasks. */
        public final CorePlayer core = CorePlayer.this;
        /**
         * buffering follows ExoPlayer's buffering phase; bufferingUrged records that the phase
         * began on media not yet cached, so the end of that phase is announced too; loadSpeed
         * holds the latest load progress fraction.
         */
        public boolean buffering;
        public boolean bufferingUrged;
        public float loadSpeed;

        @Override
        public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // A cancelled load also cancels the prepare timeout.
            callbackHandler.removeCallbacks(prepareTimeout);
            logger.debug("onLoading: " + "" + Math.round(loadSpeed * 100) + "%");
            callbackHandler.post(new LoadingCancelRunnable(this));
            for (PlayerEventBase extra : extraListeners) {
                extra.onLoading(LoadingState.CANCEL, loadSpeed);
            }
        }

        @Override
        public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // Loads with no media time, such as manifest or initialization data, are ignored.
            if (C.TIME_UNSET == mediaLoadData.mediaStartTimeMs) {
                return;
            }

            float progress = 0f;
            if (isPrepared()) {
                // Progress is the load's start time as a fraction of the total duration, e.g.
                // 30000 / 120000 = 0.25. It stays 0 until the player is prepared, which also keeps
                // the divisor from being 0.
                progress = mediaLoadData.mediaStartTimeMs * 1.0f / getDuration();
            }

            logger.debug("onLoading: " + "" + Math.round(loadSpeed * 100) + "%");
            callbackHandler.post(new NotifySpeedRunnable(this, progress));
            for (PlayerEventBase extra : extraListeners) {
                loadSpeed = progress;
                extra.onLoading(LoadingState.FINISH, progress);
            }
        }

        @Override
        public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            // A load error clears the sleep, seek and restore flags and queued actions but leaves
            // the state unchanged; onPlayerError sets the error state.
            resetFlags();
            logger.debug("onLoading: " + "" + Math.round(loadSpeed * 100) + "%");
            callbackHandler.post(new LoadingErrorRunnable(this));
            for (PlayerEventBase extra : extraListeners) {
                extra.onLoading(LoadingState.ERROR, loadSpeed);
            }
        }

        @Override
        public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            if (C.TIME_UNSET == mediaLoadData.mediaStartTimeMs) {
                return;
            }
            float progress = 0f;
            if (isPrepared()) {
                progress = mediaLoadData.mediaStartTimeMs * 1.0f / getDuration();
            }

            logger.debug("onLoading: " + "" + Math.round(loadSpeed * 100) + "%");
            callbackHandler.post(new StartDispatchRunnable(this, progress));
            for (PlayerEventBase extra : extraListeners) {
                loadSpeed = progress;
                extra.onLoading(LoadingState.START, progress);
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            logger.verbose("onLoadingChanged--->" + isLoading);
            // Any change in loading activity counts as progress and cancels the prepare timeout.
            callbackHandler.removeCallbacks(prepareTimeout);
            callbackHandler.post(new NotifyLoadingRunnable(this));
            for (PlayerEventBase extra : extraListeners) {
                extra.onLoading(LoadingState.LOADING, loadSpeed);
            }
        }

        @Override
        public void onPlaybackParametersChanged(@NotNull PlaybackParameters playbackParameters) {
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        }

        public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        }

        public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        }

        public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        }

        @Override
        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    logger.debug("onBuffering: " + !buffering);
                    if (!buffering) {
                        buffering = true;
                        // Only buffering of media the cache does not hold sets bufferingUrged, so
                        // the end of that phase is announced in STATE_READY.
                        if (!sourceResolver.isCached(sourceResolver.cacheName)) {
                            bufferingUrged = true;
                            callbackHandler.post(new UrlDispatchRunnable(this));
                        }
                        for (PlayerEventBase extra : extraListeners) {
                            extra.onBuffering(buffering);
                        }
                    }
                    // trackPosition buffer end before play end may cause not be notify to [PLAY_COMPLETE] state , we do it here ...
                    if (Math.abs(getCurrentPosition() - getDuration()) <= 100
                            && (PlayState.PLAY_START == state || PlayState.PLAY_PAUSE == state)) {
                        resetFlags();
                        state = PlayState.PLAY_COMPLETE;
                        player.setPlayWhenReady(false);
                        logger.error("onCompletion().");
                        callbackHandler.post(new NotifyStoppedRunnable(this));
                        for (PlayerEventBase extra : extraListeners) {
                            extra.onCompletion();
                        }

                        // Loop playback restarts here only without a range clipper. The state is
                        // now PLAY_COMPLETE and not preparing, so awake2 runs its start task at
                        // once.
                        if (loopPlayback && null == clipper) {
                            logger.error("onStart().");
                            awake2();
                            callbackHandler.post(new PrepareDispatchRunnable(this));
                            for (PlayerEventBase extra : extraListeners) {
                                extra.onStarted();
                            }
                        }
                    }
                    break;

                case Player.STATE_ENDED:
                    // Completion is accepted only from a playing or paused state, so an end after
                    // an earlier near-end completion is not reported twice.
                    if (PlayState.PLAY_START == state || PlayState.PLAY_PAUSE == state) {
                        resetFlags();
                        state = PlayState.PLAY_COMPLETE;
                        player.setPlayWhenReady(false);
                        logger.error("onCompletion().");
                        callbackHandler.post(new NotifyStoppedRunnable(this));
                        for (PlayerEventBase extra : extraListeners) {
                            extra.onCompletion();
                        }

                        if (loopPlayback && null == clipper) {
                            logger.error("onStart().");
                            awake2();
                            callbackHandler.post(new PrepareDispatchRunnable(this));
                            for (PlayerEventBase extra : extraListeners) {
                                extra.onStarted();
                            }
                        }
                    }
                    break;

                case Player.STATE_READY:
                    // Runs before the buffering check, so the prepare completes even when no
                    // buffering phase came before it.
                    handlePrepared();
                    if (!buffering) {
                        return;
                    }
                    logger.debug("onBuffering: " + buffering);
                    buffering = false;
                    // The end of buffering is posted only when its start was announced as
                    // uncached.
                    if (bufferingUrged) {
                        bufferingUrged = false;
                        callbackHandler.post(new BufferingEndRunnable(this));
                    }
                    for (PlayerEventBase extra : extraListeners) {
                        extra.onBuffering(buffering);
                    }
                    break;

                case Player.STATE_IDLE:
                    // Only a reset through reset() leads to these notifications; other idle
                    // transitions, such as after stop, are ignored.
                    if (PlayState.PLAY_RESET == state) {
                        logger.error("onReset().");
                        callbackHandler.removeCallbacks(prepareTimeout);
                        callbackHandler.post(new NotifyPausedRunnable(this));
                        for (PlayerEventBase extra : extraListeners) {
                            extra.onReset();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        /**
         * An empty timeline is ignored. A new timeline can make the duration known, so
         * handlePrepared is tried here as well as on STATE_READY.
         */
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            if (timeline.isEmpty()) {
                return;
            }
            callbackHandler.post(new NotifyResumedRunnable(this));

            for (PlayerEventBase extra : extraListeners) {
                extra.onTimelineChanged();
            }
            handlePrepared();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(@NotNull TrackGroupArray trackGroups, @NotNull TrackSelectionArray trackSelections) {
            applyTrackSelection();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The error type is passed on as the error code.
            resetFlags();
            state = PlayState.PLAY_ERROR;
            logger.error("onError(code: " + error.type + ", error: " + error + ").");

            callbackHandler.post(new PlaybackErrorRunnable(this, error));

            for (PlayerEventBase extra : extraListeners) {
                extra.onError(error.type, error);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onSeekProcessed() {
            // Queued seek actions are drained before seeking is cleared.
            seekActions.drain();
            seeking = false;
            callbackHandler.post(new NotifyPositionRunnable(this));

            for (PlayerEventBase extra : extraListeners) {
                extra.onSeekCompleted(getCurrentPosition());
            }
        }

        /**
         * Completes a prepare exactly once: it needs PLAY_PREPARING and ExoPlayer's ready state,
         * then moves to PLAY_PREPARED so a second call does nothing. It seeks to 0 when both saved
         * positions are at most 100 ms, otherwise to the larger one; for example start 0 and
         * resume 5000 seek to 5000. It then auto-starts if allowed and drains the awake actions.
         */
        public final void handlePrepared() {
            if (PlayState.PLAY_PREPARING == state
                    && Player.STATE_READY == player.getPlaybackState()) {

                retryLimit = 5;
                callbackHandler.removeCallbacks(prepareTimeout);
                state = PlayState.PLAY_PREPARED;
                logger.error("onPrepared().");
                live = getDuration() < 0;

                if (startPosition <= 100 && resumePosition <= 100) {
                    seekTo(0);
                } else {
                    seekTo(Math.max(startPosition, resumePosition));
                }

                callbackHandler.post(new NotifyEndedRunnable(this));
                for (PlayerEventBase extra : extraListeners) {
                    extra.onPrepared();
                }

                // Skipped during a restore, because the queued awake follow-up decides whether
                // playback starts.
                if (!restoring && autoStart) {
                    awake2();
                    logger.error("onStart().");
                    callbackHandler.post(new ReadyDispatchRunnable(this));
                    for (PlayerEventBase extra : extraListeners) {
                        extra.onStarted();
                    }
                }

                awakeActions.drain();
                // The player is registered in the cache only while video is enabled, so audio-only
                // players do not take a cache slot here.
                if (trackEnabled[0]) {
                    instances.put(CorePlayer.this.hashCode(), CorePlayer.this);
                }
            }
        }
    }

    /**
     * Forwards first-frame and video-size events through a posted task and directly to the extra
     * listeners.
     */
    public final class VideoSizeListener implements VideoListener {

        /** The player these events belong to, for the dispatch tasks. */
        public final CorePlayer core = CorePlayer.this;

        @Override
        public void onRenderedFirstFrame() {
            logger.error("onRendFirstFrame().");
            callbackHandler.post(new NotifyAllListenersRunnable(this));
            for (PlayerEventBase listener : extraListeners) {
                listener.onRenderedFirstFrame();
            }
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            logger.error("onVideoSizeChanged(width: " + width + ", height: " + height + ").");
            callbackHandler.post(new NotifyProgressRunnable(this, width, height));
            for (PlayerEventBase listener : extraListeners) {
                listener.onVideoSizeChanged(width, height);
            }
        }
    }

    /**
     * LRU registry of players keyed by their hash code.
     */
    public static class PlayerCache extends LruCache<Integer, CorePlayer> {

        public static final Logger logger = new Logger(PlayerCache.class.getSimpleName(), null);

        public PlayerCache() {
            // The default size of each entry is 1, so 4 is the number of players kept.
            super(4);
        }

        /**
         * Only a true eviction, with no replacement value, puts the dropped player to sleep;
         * explicit remove calls and updates of an existing key do not.
         */
        @Override
        public void entryRemoved(boolean evicted, @NonNull Integer key, @NonNull CorePlayer oldValue, @Nullable CorePlayer newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted && null == newValue) {
                oldValue.sleep2();
                logger.error("CorePlayer@" + oldValue.hashCode() + ".sleep()");
            }
        }

        /**
         * Delegates to LruCache's default of 1 per entry, so the cache limit counts players.
         */
        @Override
        public int sizeOf(@NonNull Integer key, @NonNull CorePlayer value) {
            return super.sizeOf(key, value);
        }
    }

}

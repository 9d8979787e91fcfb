/*
 * Drives editing playback for one source video. A VideoPlayer decodes into a Surface backed by a
 * SurfaceTexture on the given texture id, a MediaPlayer plays the source audio, an optional second
 * MediaPlayer plays a trimmed background track, and VideoEditorEffectsPlayer handles added effect
 * layers. prepare must run before the other calls, because it creates the texture, surface and
 * data sources that play, seek and the frame callbacks use. In preview mode each new frame is
 * drawn through videoEditor and reported as a position fraction. In encode mode play starts a
 * frame-by-frame decode loop through videoPlayer.execute, paced by the mutex that the encode frame
 * listener opens.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.LogTracker;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.player.VideoAlign;
import selnelio.venus.player.VideoPlayer;
import selnelio.venus.player.VideoPlayerMonitor;
import selnelio.venus.player.VideoState;
import selnelio.venus.voice.AudioComposer;
import selnelio.venus.voice.AudioRange;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.SampleKernel;

import java.util.ArrayDeque;

/**
 * The constructor passes this object to its VideoPlayer, which is how the VideoPlayerMonitor
 * overrides further down get called.
 */
public class VideoEditorPlayer implements VideoPlayerMonitor {
    private VideoEditor videoEditor;
    private VideoPlayer videoPlayer;
    private MediaPlayer audioPlayer;
    private VideoEditorEffectsPlayer effectsPlayer;
    /**
     * Paces encode-mode decoding: decodeInternal calls close, each decode loop iteration calls
     * block then close, and onFrameAvailableWithEncode calls open once a decoded frame reaches the
     * texture.
     */
    private Mutex mutex = new Mutex();

    private MediaInfo mediaInfo;
    private Surface surface;
    private SurfaceTexture texture;
    /**
     * GL texture id handed in by prepare; the SurfaceTexture wraps it, and every drawWithPlay call
     * draws from it.
     */
    private int texId;
    /**
     * Timestamp of the first decoded frame, set in onVideoFirstFrame and subtracted from each
     * SurfaceTexture timestamp so that positions start at zero.
     */
    private long firstFrameTimeNs;
    /**
     * Position of the last shown frame relative to the first frame; onLayerFrameAvailable redraws
     * at this value while video is idle.
     */
    private long presentationTimeNs;
    /**
     * Kept as a double so that dividing a long position by it yields a fractional progress value.
     */
    private double videoDurationNs;

    /**
     * Pool of free texture ids for effect layers; expand and remove push to the front and
     * getIdleTexId polls the front, so the most recently returned id is reused first.
     */
    private ArrayDeque<Integer> itemCache = new ArrayDeque<>();
    /**
     * False between onVideoSeekBegin and onVideoSeekFinish, which stops refreshCurrentFrame from
     * reporting a position while a seek is in progress.
     */
    private boolean isPlayState = true;
    /**
     * Selects the preview or encode frame listener through setPreviewMode, and gates play, pause
     * and jumpToStartPoint.
     */
    private boolean isPreviewMode = true;
    /**
     * Set by play and cleared by cancel, and read by the decode loops that run through
     * videoPlayer.execute; volatile so a loop sees cancel's write, and its final value is passed
     * to onVideoCompletion.
     */
    private volatile boolean isVideoEncoding = false;
    private boolean isAudioLoop = false;
    /**
     * bgmFile becomes null when cleared; makeAudioSource tests it with TextUtils.isEmpty, which
     * treats null and "" alike.
     */
    private String audioFile = "", bgmFile = "";
    private MediaPlayer bgmAudioPlayer;
    private float volume = 1F, bgmVolume = 1F;
    private MediaInfo bgmInfo;
    private long bgmInPointMS = 0;  // 裁剪点，默认从开头剪裁
    private long bgmOutPointMS = 0; // 裁剪点，默认结尾剪裁

    /**
     * desireDurationInSeconds is multiplied by 1000 before setDesireDuration, so 15 becomes 15000
     * milliseconds.
     */
    public VideoEditorPlayer(VideoEditor listener, long desireDurationInSeconds) {
        videoEditor = listener;
        audioPlayer = new MediaPlayer();
        videoPlayer = new VideoPlayer(this, false);
        videoPlayer.setDesireDuration(desireDurationInSeconds * 1000);
        // With looping on, the source audio restarts on its own as soon as it ends, independently
        // of the video.
        audioPlayer.setOnCompletionListener(mp -> {
            if (isAudioLoop) mp.start();
        });
        effectsPlayer = new VideoEditorEffectsPlayer(this);
    }

    /**
     * Acts only once the video player is ready. Preview mode starts video if it is not already
     * running, then both audio players and the effects, and reports playing. Encode mode instead
     * starts the decode loop and leaves the audio players alone.
     */
    public void play() {
        if (videoPlayer.isReady()) {
            if (isPreviewMode) {
                if (!videoPlayer.isPlaying()) videoPlayer.play();
                audioPlayer.start();
                if (bgmAudioPlayer != null) {
                    bgmAudioPlayer.start();
                }
                effectsPlayer.play();
                videoEditor.updatePlayState(true);
            } else {
                isVideoEncoding = true;
                decodeInternal();
            }
        }
    }

    /**
     * Unlike play, pause does nothing outside preview mode, and it pauses each player only if that
     * player is playing.
     */
    public void pause() {
        if (isPreviewMode && videoPlayer.isReady()) {
            if (videoPlayer.isPlaying()) videoPlayer.pause();
            if (audioPlayer.isPlaying()) audioPlayer.pause();
            if (bgmAudioPlayer != null) {
                if(bgmAudioPlayer.isPlaying()) bgmAudioPlayer.pause();
            }
            effectsPlayer.pause();
            videoEditor.updatePlayState(false);
        }
    }

    /**
     * Pauses the source audio, then rewinds video, source audio and effects to 0 and the
     * background track to its in-point rather than 0, and reports paused.
     */
    public void jumpToStartPoint() {
        if (isPreviewMode && videoPlayer.isReady()) {
            if (audioPlayer.isPlaying()) audioPlayer.pause();
            videoPlayer.jumpTo(0);
            audioPlayer.seekTo(0);
            if (bgmAudioPlayer != null) {
                bgmAudioPlayer.seekTo((int) bgmInPointMS);
            }
            effectsPlayer.jumpTo(0);
            videoEditor.updatePlayState(false);
        }
    }

    /**
     * Clearing the flag ends the decode loop at its next check; that loop then calls
     * onVideoCompletion with false. A run that reaches the end leaves the flag true.
     */
    public void cancel() {
        isVideoEncoding = false;
        videoPlayer.pause();
    }

    /**
     * 加载视频视觉素材
     */
    public void addVideoEffect(VideoEditorEffects effects) {
        effectsPlayer.addEffects(effects);
    }

    public VideoItem takeVideoItem(String materialId) {
        return effectsPlayer.takeVideoItem(materialId);
    }

    /**
     * Stored even without playback because makeAudioSource passes it to AudioComposer for the
     * source track.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        if (audioPlayer != null) {
            audioPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Stored for makeAudioSource, which wraps it in a SampleKernel for the background section.
     */
    public void setBgmVolume(float volume) {
        this.bgmVolume = volume;
        if (bgmAudioPlayer != null) {
            bgmAudioPlayer.setVolume(volume, volume);
        }
    }

    public void setOpenAudioLoop(boolean openAudioLoop) {
        this.isAudioLoop = openAudioLoop;
    }

    /**
     * Latches the newest decoded frame into texId and converts its timestamp to a position
     * relative to the first frame. Draws video and then effects at that position, and reports
     * progress as position over duration; a frame 2.5 s after the first in a 10 s video reports
     * 0.25.
     */
    private void refreshCurrentFrame(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
        long timestampNs = surfaceTexture.getTimestamp();
        presentationTimeNs = timestampNs - firstFrameTimeNs;
        videoEditor.drawWithPlay(texId, presentationTimeNs);
        effectsPlayer.draw(presentationTimeNs);
        if (isPlayState) {
            videoEditor.updatePlayPosition(presentationTimeNs / videoDurationNs);
        }
        // Runs on every preview frame; this is how the background track is kept within its
        // out-point.
        dealBgmPlayer();
    }

    /**
     * Preview-mode frame listener, installed by prepare and by setPreviewMode(true); exceptions
     * are printed instead of propagating out of the frame callback.
     */
    private void onFrameAvailableWithPreview(SurfaceTexture surfaceTexture) {
        try {
            // 这个方法的回调过来的时机是不固定的, 调用surfaceTexture可能已经被销毁掉了, 这里需要做下判空
            if (surface.isValid()) {
                refreshCurrentFrame(surfaceTexture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a layer's SurfaceTexture and latches its newest frame on videoEditor's executor. When
     * preview video is not playing, it redraws the main texture at the current presentationTimeNs
     * so the layer change appears without waiting for a video frame.
     */
    public void onLayerFrameAvailable(SurfaceTexture surfaceTexture) {
        videoEditor.execute(() -> {
            try {
                surfaceTexture.updateTexImage();
                if (isPreviewMode && !videoPlayer.isPlaying()) {
                    videoEditor.drawWithPlay(texId, presentationTimeNs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Encode-mode listener: latches the frame, opens the mutex that the decode loop calls block on
     * after each decoded frame, then draws the frame at its time relative to the first frame.
     */
    private void onFrameAvailableWithEncode(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
        long timestampNs = surfaceTexture.getTimestamp();
        mutex.open();

        presentationTimeNs = timestampNs - firstFrameTimeNs;

        videoEditor.drawWithPlay(texId, presentationTimeNs);
    }

    /**
     * Encode loop with no effect layers. Each decoded frame is followed by mutex.block and close,
     * which pairs each iteration with one open from onFrameAvailableWithEncode. When
     * decodeNextFrame returns false the player is finished and the loop is left with
     * isVideoEncoding still true, so completion reports true; after cancel it reports false.
     */
    private void decodeWithoutItem() {
        long mBegin = System.currentTimeMillis();
        VideoState videoAlign = new VideoState();
        LogTracker.log("VideoEditor decodeWithoutItem");
        while (isVideoEncoding) {
            if (videoPlayer.decodeNextFrame(videoAlign)) {
                LogTracker.log("VideoEditor decodeNextFrame");
                mutex.block();
                mutex.close();
            } else {
                LogTracker.log("VideoEditor this.videoPlayer.finish");
                videoPlayer.finish();
                break;
            }
        }
        videoEditor.onVideoCompletion(isVideoEncoding);
        long mEnd = System.currentTimeMillis();
        Log.e("VideoFusionPlayer", "decodeWithoutItem(): " + (mEnd - mBegin));
    }

    /**
     * Same loop as decodeWithoutItem, except that each decoded frame goes to effectsPlayer.encoder
     * with its timestamp and is then released. Effects are reset before the loop and resetVideo
     * runs after it.
     */
    private void decodeWithItem() {
        long mBegin = System.currentTimeMillis();
        VideoAlign videoAlign = new VideoAlign(firstFrameTimeNs);
        effectsPlayer.reset();
        while (isVideoEncoding) {
            if (videoPlayer.decodeNextFrame(videoAlign)) {
                long frameTimeNs = videoAlign.getTimestampNs();
                effectsPlayer.encoder(videoAlign, frameTimeNs);
                videoAlign.release();
                mutex.block();
                mutex.close();
            } else {
                videoPlayer.finish();
                break;
            }
        }
        effectsPlayer.resetVideo();
        videoEditor.onVideoCompletion(isVideoEncoding);
        long mEnd = System.currentTimeMillis();
        Log.e("VideoFusionPlayer", "decodeWithoutItem(): " + (mEnd - mBegin));
    }

    /**
     * Closes the mutex before decoding begins, so the first block in the loop pairs with the first
     * frame's open. It then chooses the loop by whether any effect layers exist.
     */
    private void decodeInternal() {
        LogTracker.log("VideoEditor decodeInternal");
        mutex.close();
        videoPlayer.beginDecode(false);
        if (effectsPlayer.list.size() > 0) {
            videoPlayer.execute(this::decodeWithItem);
        } else {
            videoPlayer.execute(this::decodeWithoutItem);
        }
    }

    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    public long getPositionMills() {
        // Integer division from nanoseconds to milliseconds: 1,234,567,890 ns gives 1234.
        return presentationTimeNs / 1000000;
    }

    public long getVideoDurationMs() {
        return videoPlayer.getVideoDurationMs();
    }

    /**
     * Acts only on a change and swaps the texture's frame listener, so texture must already exist
     * from prepare.
     */
    public void setPreviewMode(boolean isPreviewMode) {
        if (this.isPreviewMode != isPreviewMode) {
            this.isPreviewMode = isPreviewMode;
            if (isPreviewMode) {
                texture.setOnFrameAvailableListener(this::onFrameAvailableWithPreview);
            } else {
                texture.setOnFrameAvailableListener(this::onFrameAvailableWithEncode);
            }
        }
    }

    /**
     * Pushes each id to the front of the pool, so for [5, 6, 7] the deque becomes 7, 6, 5 and
     * getIdleTexId hands out 7 first.
     */
    public void expand(int[] newTextIds) {
        for (int _id : newTextIds) itemCache.push(_id);
    }

    /**
     * Polls the head of the pool; hasIdleVideoItem reports whether there is an id to take.
     */
    public int getIdleTexId() {
        return itemCache.pollFirst();
    }

    public Surface getInputSurface() {
        return surface;
    }

    public boolean hasIdleVideoItem() {
        return itemCache.size() > 0;
    }

    /**
     * The removed layer's texture id goes back to the front of the pool and is the next one handed
     * out.
     */
    public void remove(VideoEditorEffects effects) {
        effectsPlayer.remove(effects);
        itemCache.push(effects.texId);
    }

    public boolean isReady() {
        return videoPlayer.isReady();
    }

    /**
     * The in-point and out-point are stored first in every case. An empty or null path stops and
     * releases the background player. Otherwise it loads the file synchronously into a reused or
     * new MediaPlayer and registers listeners. Any exception drops the track, and prepareDone
     * still runs, so the caller is notified either way.
     */
    public void setBgmFile(String bgmFile, Runnable prepareDone, long bgmInPointMS, long bgmOutPointMS) {
        this.bgmInPointMS = bgmInPointMS;
        this.bgmOutPointMS = bgmOutPointMS;
        if (TextUtils.isEmpty(bgmFile)) {
            this.bgmFile = null;
            if (bgmAudioPlayer != null) {
                bgmAudioPlayer.stop();
                bgmAudioPlayer.release();
                bgmAudioPlayer = null;
            }

        } else {
            this.bgmFile = bgmFile;
            bgmInfo = Vision.getMediaInfo(bgmFile);
            // In preview once ready, this rewinds video, source audio and effects to 0 before the
            // new track is loaded.
            jumpToStartPoint();
            if (bgmAudioPlayer == null) bgmAudioPlayer = new MediaPlayer();
            else bgmAudioPlayer.reset();
            try {
                bgmAudioPlayer.setDataSource(this.bgmFile);
                bgmAudioPlayer.prepare();
                bgmAudioPlayer.setVolume(bgmVolume, bgmVolume);
                bgmAudioPlayer.setOnPreparedListener(mp -> {
                    mp.seekTo((int) this.bgmInPointMS);
                    if (prepareDone != null) {
                        prepareDone.run();
                    }
                });
                // When the background ends while video plays, it restarts from its in-point;
                // otherwise it stays at its end.
                bgmAudioPlayer.setOnCompletionListener(mp -> {
                    if (videoPlayer.isReady() && videoPlayer.isPlaying()) {
                        mp.seekTo((int) this.bgmInPointMS);
                        mp.start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.bgmFile = null;
                bgmAudioPlayer.release();
                bgmAudioPlayer = null;
                if (prepareDone != null) {
                    prepareDone.run();
                }
            }
        }
    }

    /**
     * Wraps texId in a new SurfaceTexture and Surface, installs the preview listener, and points
     * the video player at the surface and the audio player at the same file. Failures from
     * setDataSource or prepare propagate to the caller.
     */
    public void prepare(MediaInfo mediaInfo, int texId) throws Exception {
        this.mediaInfo = mediaInfo;
        this.texId = texId;
        texture = new SurfaceTexture(texId);
        surface = new Surface(texture);
        texture.setOnFrameAvailableListener(this::onFrameAvailableWithPreview);
        videoPlayer.setDataSource(this.mediaInfo);
        videoPlayer.prepare(this.surface);
        audioPlayer.setDataSource(this.mediaInfo.filepath);
        Hand.selectAudioTrack(audioPlayer);
        audioPlayer.prepare();
        // Reset together with the preview listener set above, so the flags match the listener even
        // after an earlier setPreviewMode(false) or an unfinished seek.
        isPlayState = true;
        isPreviewMode = true;
    }

    /**
     * Pauses both audio players and reports paused, then seeks the video. Audio and effects are
     * realigned in onVideoSeekFinish using the position the player actually reached.
     */
    public void seekTo(long timestampUs) {
        if (videoPlayer.isReady()) {
            if (audioPlayer.isPlaying()) audioPlayer.pause();
            if (bgmAudioPlayer != null) {
                if (bgmAudioPlayer.isPlaying()) bgmAudioPlayer.pause();
            }
            videoEditor.updatePlayState(false);
            videoPlayer.seekTo(timestampUs);
        }
    }

    /**
     * Builds the export mix from the source audio, the trimmed background and the audio of each
     * layer. The background range takes in-point, out minus in, 0 and video length, so in 2000,
     * out 12000 and video 30000 give (2000, 10000, 0, 30000).
     */
    public AudioSource makeAudioSource(MediaInfo mediaInfo) {
        int videoDurationMs = (int) videoPlayer.getVideoDurationMs();
        String mediaFilepath = mediaInfo.filepath;
        boolean mediaAudioExists = mediaInfo.hasAudio();
        AudioComposer dubWrapper = null;
        if (mediaAudioExists) {
            AudioRange mediaAudioRange = new AudioRange(
                    0,
                    videoDurationMs,
                    0,
                    videoDurationMs);
            dubWrapper = new AudioComposer(mediaFilepath, mediaAudioRange, volume);
            if(!TextUtils.isEmpty(bgmFile)){
                SampleKernel volumeWrapper = new SampleKernel(bgmVolume, 1F);
                AudioRange bgmAudioRange = new AudioRange(
                        (int) bgmInPointMS,
                        (int) (bgmOutPointMS - bgmInPointMS),
                        0,
                        videoDurationMs);
                dubWrapper.addSection(bgmFile, bgmAudioRange, volumeWrapper);
            }
        } else if (!TextUtils.isEmpty(bgmFile)) {
            // Without source audio the composer is built from mediaInfo.videoDuration alone, with
            // the background as its only section.
            dubWrapper = new AudioComposer(mediaInfo.videoDuration);
            AudioRange bgmAudioRange = new AudioRange(
                    (int) bgmInPointMS,
                    (int) (bgmOutPointMS - bgmInPointMS),
                    0,
                    videoDurationMs);
            SampleKernel volumeWrapper = new SampleKernel(bgmVolume, 1F);
            dubWrapper.addSection(bgmFile, bgmAudioRange, volumeWrapper);
        }
        // With no layers the result is null when there is neither source audio nor a background
        // file. With layers an empty composer is created so their sections can be added.
        if (effectsPlayer.list.isEmpty()) {
            return dubWrapper;
        } else {
            if (dubWrapper == null) {
                dubWrapper = new AudioComposer(mediaInfo.videoDuration);
            }
        }

        // Only layers whose own media has audio add a section, built from (0, out minus in, in,
        // out) with a default SampleKernel rather than bgmVolume.
        for (VideoEditorEffects effects : effectsPlayer.list) {
            if (effects.info.hasAudio()) {
                SampleKernel sampleWrapper = new SampleKernel();
                AudioRange audioRange = new AudioRange(
                        0,
                        (int) (effects.outPoint - effects.inPoint),
                        (int) effects.inPoint,
                        (int) effects.outPoint
                );
                dubWrapper.addSection(effects.filePath, audioRange, sampleWrapper);
            }
        }
        return dubWrapper;
    }

    /////////////////////////////////
    /// VideoPlayerMonitor
    ////////////////////////////////
    @Override
    public void onVideoFirstFrame(long timestampNs) {
        // Records the origin for every later presentation time and caches the duration in
        // nanoseconds for the progress fraction.
        Log.e("VideoFusionPlayer", "onVideoFirstFrame(): " + timestampNs);
        firstFrameTimeNs = timestampNs;
        videoDurationNs = videoPlayer.getVideoDurationNs();
    }

    @Override
    public void onPlayerReleased() {
        // Guarded because texture and surface exist only after prepare.
        if (texture != null) {
            texture.release();
            surface.release();
        }
    }

    @Override
    public void onVideoAvailable() {
    }

    @Override
    public void onVideoSeekBegin() {
        isPlayState = false;
    }


    /**
     * If the background has played to or past bgmOutPointMS, it jumps back to the in-point; in
     * 5000 and out 20000 repeat 5000–20000 ms of the file.
     */
    private void dealBgmPlayer() {
        if (bgmAudioPlayer != null) {
            if(bgmAudioPlayer.isPlaying()){
                if(bgmAudioPlayer.getCurrentPosition() >= bgmOutPointMS){
                    bgmAudioPlayer.seekTo((int) bgmInPointMS);
                }
            }
        }
    }

    @Override
    public void onVideoSeekFinish(long realTimeUs) {
        isPlayState = true;
        // realTimeUs is microseconds; dividing by 1000 gives the milliseconds that
        // MediaPlayer.seekTo takes.
        int realTimeMs = (int) (realTimeUs / 1000);
        audioPlayer.seekTo(realTimeMs);
        if (bgmAudioPlayer != null) {
            // Background length from the in-point to the end of the file. A file of 60000 ms with
            // in 10000 gives 50000, so a seek to 70000 ms wraps to 20000 and the player seeks to
            // 30000. The zero check keeps the modulo from dividing by zero.
            long duration = bgmAudioPlayer.getDuration() - bgmInPointMS;
            //假设视频长度大于bgm音乐长度 我们从bgm开始继续播放
            int bgmOffsetMs = realTimeMs;
            if (bgmOffsetMs > duration && duration != 0) {
                bgmOffsetMs = (int) (bgmOffsetMs % duration);
            }
            bgmAudioPlayer.seekTo((int) bgmInPointMS + bgmOffsetMs);
        }
        effectsPlayer.jumpTo(realTimeMs);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {

    }

    /**
     * At the end of the video every track returns to its start and the editor is told that
     * playback completed. With audio loop on, play starts again at once.
     */
    @Override
    public void onVideoCompletion(VideoPlayer player) {
        audioPlayer.pause();
        audioPlayer.seekTo(0);
        if (bgmAudioPlayer != null) {
            bgmAudioPlayer.pause();
            bgmAudioPlayer.seekTo((int) bgmInPointMS);
        }
        effectsPlayer.jumpTo(0);
        effectsPlayer.resetVideo();

        videoPlayer.jumpTo(0);
        videoEditor.updatePlayState(false);
        videoEditor.onPlayCompletion();
        if (isAudioLoop) play();
    }

    /**
     * Releases both MediaPlayers, the effects and the video player; audioPlayer is never
     * recreated, so this object cannot be reused afterwards.
     */
    public void destroy() {
        itemCache.clear();
        effectsPlayer.destroy();
        audioPlayer.stop();
        audioPlayer.release();
        if (bgmAudioPlayer != null) {
            bgmAudioPlayer.stop();
            bgmAudioPlayer.release();
        }
        videoPlayer.destroy();
    }

}

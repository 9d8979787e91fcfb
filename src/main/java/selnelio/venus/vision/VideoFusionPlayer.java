/*
 * Drives playback for the fusion composer: a background VideoPlayer decodes the base video into a
 * SurfaceTexture, a MediaPlayer plays its audio, and VideoItem overlays keyed by file path play
 * alongside, kept in step on play, pause, seek and completion. Each decoded frame makes the
 * VideoFusion draw at a time measured from the first frame. In preview mode frames also report
 * play position; in render mode play() starts a decode loop that waits on the mutex after each
 * frame until the frame callback opens it. Overlay textures come from a pool filled by expand()
 * and returned on removal, and makeAudioSource builds the export audio.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Mutex;
import selnelio.venus.player.VideoAlign;
import selnelio.venus.player.VideoInter;
import selnelio.venus.player.VideoPlayer;
import selnelio.venus.player.VideoPlayerMonitor;
import selnelio.venus.player.VideoState;
import selnelio.venus.voice.AudioComposer;
import selnelio.venus.voice.AudioRange;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioTransfer;
import selnelio.venus.voice.SampleKernel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频渐变合成器播放控制器
 */
public final class VideoFusionPlayer implements VideoPlayerMonitor {

    /**
     * Filled from the background player when its first frame arrives; divides presentation time
     * into a 0 to 1 progress value.
     */
    private double videoDurationNs;
    /**
     * Nanoseconds since the first decoded frame, updated on each frame; getPositionMills divides
     * by 1,000,000, e.g. 2,500,000,000 ns gives 2500 ms.
     */
    private long   presentationTimeNs;
    /**
     * Texture timestamp of the first frame, subtracted from each later timestamp so the timeline
     * starts at 0.
     */
    private long   firstFrameTimeNs;

    private VideoFusion         fusion;
    private SurfaceTexture      texture;
    private Surface             surface;
    private VideoPlayer         background;
    private MediaPlayer         audioPlayer;

    /**
     * Paces the render-mode decode loop: the loop waits on it and closes it, and
     * onFrameAvailableWithEncode opens it once the frame has been taken from the texture.
     */
    private Mutex                       mutex          = new Mutex();
    /**
     * Pool of free texture ids for overlays: filled by expand, drained by addVideoItem, refilled
     * by remove or by a failed prepare.
     */
    private ArrayDeque<Integer>         itemCache      = new ArrayDeque<>();
    /**
     * Overlays keyed by source path, so adding the same path again replaces the map entry.
     */
    private HashMap<String, VideoItem>  videoItems     = new HashMap<>();

    /**
     * 播放状态描述：播放器是否处于播放状态
     */
    private boolean isPlayState = true;
    /**
     * 标记播放器模式
     * true：预览模式
     * false：作品渲染模式
     */
    private boolean isPreviewMode = true;

    /* 视频渐变在线合成相关 */
    private volatile boolean isVideoEncoding = false;

    /**
     * Creates the audio player and background decoder up front; the duration is multiplied by 1000
     * before it is passed, e.g. 5000 becomes 5,000,000.
     */
    public VideoFusionPlayer(VideoFusion fusion, long durationMills) {
        this.fusion = fusion;
        this.audioPlayer = new MediaPlayer();
        this.background = new VideoPlayer(this, false);
        background.setDesireDuration(durationMills * 1000L);
    }

    private void decodeInternal() {
        // Closed before decoding starts so the first wait in the loop holds until a frame has been
        // taken.
        mutex.close();
        background.beginDecode(false);

        // The loop is chosen once per render: with overlays each frame is also aligned to them,
        // without any only the background is decoded.
        if (videoItems.size() > 0) {
            background.execute(this::decodeWithItems);
        } else {
            background.execute(this::decodeWithoutItem);
        }
    }

    /**
     * 存在视频素材时解码工作
     */
    private void decodeWithItems() {
        long t1 = System.currentTimeMillis();

        /* 创建VideoItem与背景时间进行对齐 */
        ArrayList<VideoInter> inters = new ArrayList<>(6);
        // Alignment starts from the first frame's timestamp so overlay frames follow the
        // background's timeline.
        VideoAlign align = new VideoAlign(firstFrameTimeNs);
        for (VideoItem item : videoItems.values()) {
            // Each overlay adds its decoders to inters; the list starts with room for six and
            // grows if needed.
            item.makeVideoInter(inters);
        }

        // Runs until the background has no more frames or cancel clears the flag.
        while (isVideoEncoding) {
            // When the background has no next frame, it and every overlay decoder are finished
            // before the loop ends.
            if (!background.decodeNextFrame(align)) {
                background.finish();
                for (VideoInter inter : inters) {
                    inter.finish();
                }
                break;
            } else {
                // Overlays decode to the same aligned time before the loop waits for the frame to
                // be drawn.
                for (VideoInter inter : inters) {
                    inter.execute(align);
                }

                align.release();
                // Waits until onFrameAvailableWithEncode opens the mutex, then closes it again, so
                // only one frame is in flight at a time.
                mutex.block();
                mutex.close();
            }
        }

        // Passes true when decoding ran to the end and false when cancel stopped it.
        fusion.onVideoCompletion(isVideoEncoding);

        long t2 = System.currentTimeMillis();
        Log.e("VideoFusionPlayer", "decodeWithItems(): " + (t2 - t1));
    }

    /**
     * 不存在视频素材时解码工作
     */
    private void decodeWithoutItem() {
        long t1 = System.currentTimeMillis();
        VideoState state = new VideoState();

        // Same pacing as decodeWithItems, for the background alone.
        while (isVideoEncoding) {
            if (!background.decodeNextFrame(state)) {
                background.finish();
                break;
            } else {
                mutex.block();
                mutex.close();
            }
        }
        fusion.onVideoCompletion(isVideoEncoding);
        long t2 = System.currentTimeMillis();
        Log.e("VideoFusionPlayer", "decodeWithoutItem(): " + (t2 - t1));
    }

    /**
     * Render-mode frame callback: takes the frame, then opens the mutex so the decode loop may
     * move on while this frame is drawn.
     */
    private void onFrameAvailableWithEncode(SurfaceTexture texture) {
        texture.updateTexImage();
        long timestamp = texture.getTimestamp();
        mutex.open();

        presentationTimeNs = timestamp - firstFrameTimeNs;
        fusion.drawFrame(presentationTimeNs);
    }

    /**
     * Preview-mode frame callback; skips frames once the surface is no longer valid and prints
     * errors instead of letting them leave the callback.
     */
    private void onFrameAvailableWithPreview(SurfaceTexture texture) {
        try {
            if (surface.isValid()) {
                refreshCurrentFrame(texture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCurrentFrame(SurfaceTexture texture) {
        texture.updateTexImage();
        long timestamp = texture.getTimestamp();
        presentationTimeNs = timestamp - firstFrameTimeNs;
        fusion.drawFrame(presentationTimeNs);

        // Progress is reported only outside a seek, since onVideoSeekBegin clears isPlayState;
        // e.g. 2.5 s into a 10 s video gives 0.25.
        if (isPlayState) {
            double progress = presentationTimeNs / videoDurationNs;
            fusion.updatePlayPosition(progress);
        }
    }

    /**
     * Rewinds everything first, then takes a pooled texture (null if the pool is empty) and
     * prepares an overlay that loops when the base is longer than the clip or isLoop is set, e.g.
     * a base of 10000 against a clip of 4000 loops.
     */
    public VideoItem addVideoItem(String filepath, boolean isLoop) throws Exception {
        jumpToStartPoint();

        MediaInfo info = Vision.getMediaInfo(filepath);
        Integer texId = itemCache.pollFirst();
        VideoItem item = new VideoItem(this::onLayerFrameAvailable, texId);
        /* 当前视频长于素材，强制循环 */
        try {
            item.prepare(info, getVideoDurationMs() > info.videoDuration || isLoop);
        } catch (Exception e) {
            // On failure the texture goes back to the pool and the item is never registered.
            if (texId != null) {
                itemCache.push(texId);
            }
            throw e;
        }
        videoItems.put(filepath, item);
        return item;
    }

    public void cancel() {
        isVideoEncoding = false;
    }

    /**
     * Removes the layer's own overlay when it is a video, and also any foil attached to its handle
     * in the decoration.
     */
    public void delete(VideoDecoration decoration, VideoFusionLayer layer) {
        if (layer.isVideo) {
            remove(layer.filepath);
        }

        if (decoration.hasVideoFoil(layer.handle)) {
            delete(decoration.getVideoFoil(layer.handle));
        }
    }

    public void delete(VideoFoil foil) {
        remove(foil.filepath);
    }

    /**
     * Releases every overlay, the audio player and the background; the released MediaPlayer cannot
     * be used again.
     */
    public void destroy() {
        for (VideoItem item : videoItems.values()) {
            item.destroy();
        }

        itemCache.clear();
        videoItems.clear();
        audioPlayer.stop();
        audioPlayer.release();
        background.destroy();
    }

    /**
     * push places ids at the head of the pool, so the last id given is the first one taken.
     */
    public void expand(int[] textureId) {
        for (int id : textureId) {
            itemCache.push(id);
        }
    }

    /**
     * Returns true when the layer's overlay has volume 0; false in render mode or when the layer
     * has no overlay.
     */
    public boolean getAudioVolume(VideoFusionLayer layer) {
        boolean isMute = false;

        if (isPreviewMode) {
            VideoItem item = videoItems.get(layer.filepath);
            if (item != null) {
                isMute = item.getVolume() == 0;
            }
        }

        return isMute;
    }

    public long getPositionMills() {
        return presentationTimeNs / 1000000;
    }

    public int getVideoCount() {
        return videoItems.size();
    }

    public long getVideoDurationMs() {
        return background.getVideoDurationMs();
    }

    public boolean hasIdleVideoItem() {
        return itemCache.size() > 0;
    }

    public boolean isPlaying() {
        return background.isPlaying();
    }

    public boolean isReady() {
        return background.isReady();
    }

    /**
     * Rewinds base video, audio and overlays to 0 and reports stopped; does nothing in render mode
     * or before the background is ready.
     */
    public void jumpToStartPoint() {
        if (isPreviewMode && background.isReady()) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }

            background.jumpTo(0);
            audioPlayer.seekTo(0);

            for (VideoItem item : videoItems.values()) {
                item.jumpTo(0);
            }

            fusion.updatePlayState(false);
        }
    }

    /**
     * Builds export audio over the base duration: the given file alone when no overlay has audio
     * enabled, otherwise a composer that adds each enabled overlay as a section.
     */
    public AudioSource makeAudioSource(MediaInfo info) {
        int duration = (int) background.getVideoDurationMs();
        /* 渐变时间轴 */
        AudioRange defaultRange = new AudioRange(0, duration, 0, duration);

        /* 没有添加视频图层 */
        if (videoItems.isEmpty()) {
            return AudioTransfer.newInstance(info.filepath, defaultRange);
        } else {
            /* 得到开启的音乐图层 */
            ArrayList<String> files = new ArrayList<>(videoItems.size());
            for (Map.Entry<String, VideoItem> entry : videoItems.entrySet()) {
                if (entry.getValue().isAudioEnabled()) {
                    files.add(entry.getKey());
                }
            }

            /* 没有打开音乐的视频图层 */
            if (files.isEmpty()) {
                return AudioTransfer.newInstance(info.filepath, defaultRange);
            } else {
                /* 使用音乐合成器 */
                SampleKernel kernel = new SampleKernel();
                AudioComposer composer = new AudioComposer(info.filepath, defaultRange);

                for (String filepath : files) {
                    MediaInfo videoInfo = Vision.getMediaInfo(filepath);
                    // The range pairs the overlay's own span, 0 to its duration, with the base
                    // span, 0 to the base duration.
                    AudioRange range = new AudioRange(0, videoInfo.durationMs, 0, duration);
                    composer.addSection(filepath, range, kernel);
                }

                return composer;
            }
        }
    }

    /**
     * Overlay frame callback: takes the new overlay frame and redraws at the current time only
     * while previewing with the base paused, since a playing base redraws on its own frames.
     */
    public void onLayerFrameAvailable(SurfaceTexture texture) {
        try {
            texture.updateTexImage();
            if (isPreviewMode && !background.isPlaying()) {
                fusion.drawFrame(presentationTimeNs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerReleased() {
        // Texture and surface exist only after prepare, so both are released together when it ran.
        if (texture != null) {
            texture.release();
            surface.release();
        }

        fusion.onPlayerReleased();
    }

    @Override
    public void onVideoAvailable() { }

    /**
     * At the end of the base video everything is rewound and paused, so the next play starts from
     * 0.
     */
    @Override
    public void onVideoCompletion(VideoPlayer player) {
        for (VideoItem item : videoItems.values()) {
            item.jumpTo(0);
        }

        background.jumpTo(0);
        audioPlayer.pause();
        audioPlayer.seekTo(0);

        fusion.updatePlayState(false);
    }

    @Override
    public void onVideoFirstFrame(long firstFrameTimeNs) {
        Log.e("VideoFusionPlayer", "onVideoFirstFrame(): " + firstFrameTimeNs);
        this.firstFrameTimeNs = firstFrameTimeNs;
        this.videoDurationNs = background.getVideoDurationNs();
    }

    @Override
    public void onVideoSeekBegin() {
        // Stops progress reports during the seek; onVideoSeekFinish turns them back on.
        isPlayState = false;
        fusion.updatePlayState(false);
    }

    @Override
    public void onVideoSeekFinish(long pos) {
        isPlayState = true;
        // pos is divided by 1000 for MediaPlayer's milliseconds, e.g. 3,000,000 becomes 3000.
        audioPlayer.seekTo((int) (pos / 1000));
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    public void pause() {
        if (isPreviewMode && background.isReady()) {
            if (background.isPlaying()) {
                background.pause();
            }

            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }

            for (VideoItem item : videoItems.values()) {
                item.pause();
            }

            fusion.updatePlayState(false);
        }
    }

    /**
     * In preview mode starts base, audio and overlays; in render mode starts the paced decode loop
     * instead. Nothing happens before the background is ready.
     */
    public void play() {
        if (background.isReady()) {
            if (isPreviewMode) {
                if (!background.isPlaying()) {
                    background.play();
                }

                audioPlayer.start();
                for (VideoItem item : videoItems.values()) {
                    item.play();
                }
                fusion.updatePlayState(true);
            } else {
                isVideoEncoding = true;
                decodeInternal();
            }
        }
    }

    /**
     * Needs a GL texture id; the texture starts with the preview callback, and the player is reset
     * to preview mode.
     */
    public void prepare(MediaInfo info, int textureId) throws Exception {
        /* SurfaceTexture和Surface固定不改变 */
        texture = new SurfaceTexture(textureId);
        surface = new Surface(texture);
        texture.setOnFrameAvailableListener(texture -> onFrameAvailableWithPreview(texture));
        background.setDataSource(info);
        background.prepare(surface);

        audioPlayer.setDataSource(info.filepath);
        Hand.selectAudioTrack(audioPlayer);
        audioPlayer.prepare();
        isPlayState = true;
        isPreviewMode = true;
    }

    public void remove(String filepath) {
        VideoItem item = videoItems.get(filepath);
        if (item != null) {
            // The map entry is dropped, the item destroyed and its texture returned to the pool
            // only when count is below 2. Otherwise the count is decremented.
            if (item.count < 2) {
                videoItems.remove(filepath);
                item.destroy();
                itemCache.push(item.texId);
            } else {
                item.count--;
            }
        }
    }

    /**
     * Seeks overlays first, pauses audio, then seeks the base; audio is repositioned in
     * onVideoSeekFinish.
     */
    public void seekTo(long timestamp) {
        if (background.isReady()) {
            for (VideoItem item : videoItems.values()) {
                item.seekTo(timestamp);
            }

            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            background.seekTo(timestamp);
        }
    }

    /**
     * Volume becomes 0 or 1; ignored in render mode or when the layer has no overlay.
     */
    public void setAudioMute(VideoFusionLayer layer, boolean mute) {
        if (isPreviewMode) {
            VideoItem item = videoItems.get(layer.filepath);
            if (item != null) {
                item.setVolume(mute ? 0 : 1);
            }
        }
    }

    /**
     * Swaps the texture's frame callback between preview and render handling; needs prepare to
     * have run, since texture is null until then. A call with the current mode does nothing.
     */
    public void setPreviewMode(boolean isPreviewMode) {
        if (this.isPreviewMode != isPreviewMode) {
            this.isPreviewMode = isPreviewMode;

            if (isPreviewMode) {
                texture.setOnFrameAvailableListener(texture -> onFrameAvailableWithPreview(texture));
            } else {
                texture.setOnFrameAvailableListener(texture -> onFrameAvailableWithEncode(texture));
            }
        }
    }

    /**
     * Returns null when no overlay has this path.
     */
    public VideoItem takeVideoItem(String filepath) {
        return videoItems.get(filepath);
    }
}

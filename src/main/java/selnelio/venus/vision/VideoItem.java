/*
 * Wraps one video layer: a SurfaceTexture bound to the texture id given at construction, with a
 * Surface built on it, receives frames decoded by a VideoPlayer, while an optional MediaPlayer
 * plays the audio of the same file alongside. prepare must run before play, pause, seekTo, jumpTo,
 * updateFrame, isPlaying or makeVideoInter, since each of these uses videoPlayer. Every audio call
 * is gated on isReady, which is set only once the audio player has prepared. Video completion
 * loops the video; audio completion restarts the audio only while the video is still playing. The
 * surface and texture are freed either in destroy, when there is no player, or later in
 * onPlayerReleased.
 */
package selnelio.venus.vision;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.player.VideoInter;
import selnelio.venus.player.VideoPlayer;
import selnelio.venus.player.VideoPlayerMonitor;

import java.util.ArrayList;

public final class VideoItem implements VideoPlayerMonitor {

    /**
     * Set only after audioPlayer.prepare returns in prepare and cleared in destroy; if prepare
     * throws, audioPlayer can exist while this stays false.
     */
    private boolean       isReady  = false;
    private SurfaceTexture texture;
    private Surface surface;

    public int    count  = 1;
    /**
     * GL texture name the SurfaceTexture is created on; it is kept public so callers can sample
     * the decoded frame.
     */
    public int       texId;

    private VideoPlayer videoPlayer;
    private MediaPlayer
            audioPlayer;

    private float          volume;
    /**
     * Timestamp passed to onVideoFirstFrame, later used as the start point of the VideoInter built
     * by makeVideoInter(ArrayList).
     */
    private long           firstFrameTimeNs;

    private FrameAvailableCallback callback;

    /**
     * Frames are forwarded to the callback only while the Surface is still valid, so frames that
     * arrive after release are dropped.
     */
    public VideoItem(FrameAvailableCallback callback,int mediaId) {
        texId = mediaId;
        this.callback = callback;
        texture = new SurfaceTexture(texId);
        surface = new Surface(texture);
        texture.setOnFrameAvailableListener(st -> onFrameAvailable(st));
    }

    /**
     * 音乐播放完之后
     */
    private void onAudioCompletion(MediaPlayer player) {
        // If the video has stopped, the audio is left finished rather than looped.
        if (!videoPlayer.isPlaying()) {
            return;
        }

        // A zero duration would make the loop restart at once, so such audio is not restarted.
        if (isReady && player.getDuration() != 0) {
            player.seekTo(0);
            player.start();
        }
    }

    private void onFrameAvailable(SurfaceTexture st) {
        if (surface.isValid()) {
            callback.onLayerFrameAvailable(st);
        }
    }

    /**
     * Stops audio only if it was prepared, then releases it. With a video player, texture cleanup
     * waits for onPlayerReleased; without one, it is done here.
     */
    public void destroy() {
        //释放音频播放器
        if (audioPlayer != null) {
            if (isReady) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            isReady = false;
        }
        if (videoPlayer != null) {
            videoPlayer.destroy();
        } else {
            surface.release();
            texture.release();
        }
    }

    public float getVolume() {
        return volume;
    }

    public boolean isAudioEnabled() {
        // A muted prepare sets volume to 0, so this reports false until setVolume raises it.
        return audioPlayer != null && volume > 0;
    }

    
    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    public void jumpTo(long pts) {
        if (!videoPlayer.isReady()) {
            return;
        }

        videoPlayer.jumpTo(pts);

        // The audio is paused and rewound to 0, not moved to pts.
        if (audioPlayer != null && isReady) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            audioPlayer.seekTo(0);
        }
    }

    public VideoInter makeVideoInter(long ms) {
        videoPlayer.beginDecode(true);
        return new VideoInter(videoPlayer,ms);
    }

    
    public void makeVideoInter(ArrayList<VideoInter> inters) {
        videoPlayer.beginDecode(true);
        VideoInter inter = new VideoInter(
                videoPlayer, firstFrameTimeNs);
        inters.add(inter);
    }

    
    @Override
    public void onPlayerReleased() {
        surface.release();
        texture.release();
    }

    
    @Override
    public void onVideoAvailable() {

    }

    
    @Override
    public void onVideoCompletion(VideoPlayer player) {
        // Loops the video by seeking to the start and playing again.
        player.seekTo(0L);
        player.play();
    }

    
    @Override
    public void onVideoFirstFrame(long pts) {
        firstFrameTimeNs = pts;
    }

    
    @Override
    public void onVideoSeekBegin() {

    }

    
    @Override
    public void onVideoSeekFinish(long pts) {
        if (audioPlayer != null && isReady) {
            try {
                // Divides pts by 1000 for the milliseconds that MediaPlayer.seekTo takes, e.g.
                // 2500000 becomes 2500; a failed audio seek is only logged.
                audioPlayer.seekTo((int) (pts / 1000L));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Keeps the texture buffer size equal to the decoded video size.
        texture.setDefaultBufferSize(width, height);
    }

    public void pause() {
        if (!videoPlayer.isReady()) {
            return;
        }
        videoPlayer.pause();
        if (audioPlayer != null && isReady && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    public void pauseAudio() {
        if (audioPlayer != null && isReady && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    public void play() {
        if (!videoPlayer.isReady()) {
            return;
        }

        videoPlayer.play();
        if (audioPlayer != null && isReady) {
            audioPlayer.start();
        }
    }

    public void playAudio() {
        if (audioPlayer != null && isReady) {
            audioPlayer.start();
        }
    }

    /**
     * The video is prepared onto this item's surface first; audio is set up only when the media
     * has an audio track, at volume 0 if muted and 1 otherwise.
     */
    public void prepare(MediaInfo info,boolean muted) throws Exception {
        videoPlayer = new VideoPlayer(this,muted);
        videoPlayer.setDataSource(info);
        videoPlayer.prepare(surface);

        if (info.hasAudio()) {
            volume = muted ? 0F : 1F;
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(info.filepath);
            Hand.selectAudioTrack(audioPlayer);
            audioPlayer.setOnCompletionListener(this::onAudioCompletion);
            audioPlayer.setVolume(volume, volume);
            audioPlayer.prepare();
            isReady = true;
        }
    }

    public void restart() {
        videoPlayer.restart();
    }

    
    public void seekTo(long pts) {
        if (!videoPlayer.isReady()) {
            return;
        }

        videoPlayer.seekTo(pts);
        // Audio is only paused here; onVideoSeekFinish moves it to the position the video reached.
        if (audioPlayer != null && audioPlayer.isPlaying() && isReady) {
            audioPlayer.pause();
        }
    }

    public void seekToAudio(long ms) {
        if (audioPlayer != null && isReady) {
            audioPlayer.seekTo((int) ms);
        }
    }

    /**
     * Ignored when there is no audio player, so volume keeps its earlier value.
     */
    public void setVolume(float vol) {
        if (audioPlayer != null) {
            volume = vol;
            audioPlayer.setVolume(vol, vol);
        }
    }

    
    public void updateFrame() {
        if (!videoPlayer.isReady()) {
            return;
        }

        videoPlayer.updateFrame();
    }

    public interface FrameAvailableCallback{
        void onLayerFrameAvailable(SurfaceTexture surfaceTexture);
    }
}

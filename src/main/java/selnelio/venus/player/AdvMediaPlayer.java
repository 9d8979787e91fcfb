/*
 * Plays a media file by pairing a VideoPlayer, which draws onto a Surface, with a separate Android
 * MediaPlayer for the sound. Each transport call goes to the video player and, only when the
 * stored MediaInfo reports audio, to the audio player as well. prepare must run first, because it
 * stores that MediaInfo. Volume and mute act only on the audio player.
 */
package selnelio.venus.player;

import android.media.MediaPlayer;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.MediaInfo;

public final class AdvMediaPlayer {

    private VideoPlayer videoPlayer;
    /**
     * Created eagerly even for silent media; only prepare, play, pause, seekTo, stop and destroy
     * check hasAudio before using it.
     */
    private MediaPlayer audioPlayer = new MediaPlayer();

    /**
     * Null until prepare runs.
     */
    private MediaInfo mediaInfo;

    public AdvMediaPlayer(VideoPlayerMonitor videoPlayerMonitor) {
        videoPlayer = new VideoPlayer(videoPlayerMonitor, false);
    }

    public void destroy() {
        videoPlayer.destroy();
        if (mediaInfo.hasAudio()) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    public boolean isPlaying() {
        return videoPlayer.isPlaying();
    }

    public void pause() {
        videoPlayer.pause();
        if (mediaInfo.hasAudio())
            audioPlayer.pause();
    }

    public void play() {
        videoPlayer.play();
        if (mediaInfo.hasAudio())
            audioPlayer.start();
    }

    public void prepare(Surface surface,
                        MediaInfo mediaInfo) throws Exception {
        // Stored before either player is touched, so later calls can see whether audio exists even
        // if a prepare step throws.
        this.mediaInfo = mediaInfo;

        videoPlayer.setDataSource(mediaInfo);
        videoPlayer.prepare(surface);

        if (mediaInfo.hasAudio()) {
            audioPlayer.setDataSource(mediaInfo.filepath);
            Hand.selectAudioTrack(audioPlayer);
            audioPlayer.prepare();
        }
    }

    public void seekTo(int seconds) {
        videoPlayer.seekTo(seconds);

        if (mediaInfo.hasAudio())
            audioPlayer.seekTo(seconds);
    }

    public void setMute(boolean isMute) {
        // Unmuting sets full volume 1.0, not a level set earlier through setVolume.
        float volume = isMute ? 0.0f : 1.0f;
        audioPlayer.setVolume(volume, volume);
    }

    public void setVolume(float volume) {
        audioPlayer.setVolume(volume, volume);
    }

    /**
     * A MediaPlayer that has been stopped must be prepared again before it can be started.
     */
    public void stop() {
        videoPlayer.stop();

        if (mediaInfo.hasAudio()) {
            audioPlayer.stop();
        }
    }

}

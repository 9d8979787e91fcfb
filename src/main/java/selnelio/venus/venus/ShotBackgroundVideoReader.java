/*
 * Plays a looping video as the template's background, reusing ShotVideoReader's decoder and audio
 * player but without a frame range. Its overrides report every frame as visible, in time and at
 * its beginning, and none as out of time. Playback starts when the first decoded frame arrives,
 * and seeks take milliseconds, wrapped to the video length.
 */
package selnelio.venus.venus;

import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import selnelio.venus.player.VideoPlayer;

public class ShotBackgroundVideoReader extends ShotVideoReader {

    public final static String BG_SRC_ID = "background_video";

    private static final String TAG = "BackgroundVideoReader";
    private 
			boolean isSeekNeedPlayBgVideo;
    private 
			boolean isPreparedStart;

    public ShotBackgroundVideoReader(String path, int width, int height) {
        // Passes a null range and isAutoLoop true; the range checks are overridden below to return
        // constants instead of reading range.
        super(BG_SRC_ID, path, null, width, height, false,true);
    }

    public void onVideoAvailable() {
    }

    public void create(int frameIndex) throws Exception {
        super.create(frameIndex);
    }

    public void onVideoFirstFrame(long videoPTS) {
        try {
            // Because isTimeJustBegin returns true here, create(0) starts the video and audio
            // players as soon as the decoder is ready and not seeking.
            create(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTimeJustBegin(int i) {
        return true;
    }

    public boolean isVisible(int i) {
        return true;
    }

    public boolean inTime(int i) {
        return true;
    }

    public boolean outOfTime(int i) {
        return false;
    }

    @Override
    public void onVideoSeekFinish(long position) {
        if (!isSeekNeedPlayBgVideo) {
            return;
        }
        isSeekNeedPlayBgVideo = false;

        if (this.videoPlayer != null && !this.videoPlayer.isPlaying()) {
            videoPlayer.play();
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    public void seekTo(int position,boolean isSeekNeedPlay) {
        if (videoPlayer == null) {
            return;
        }
        // Example: position 12500 with a 5000 ms video gives 2500; with a duration of 0 the
        // position is used unchanged.
        long realPosition = position;
        if (videoPlayer.getVideoDurationMs() > 0) {
            realPosition %= videoPlayer.getVideoDurationMs();
        }
        Log.e(TAG, "seekTo: realPosition=" + realPosition);
        isSeekNeedPlayBgVideo = isSeekNeedPlay;

        // The video player is given the position times 1000, while MediaPlayer below takes
        // milliseconds.
        videoPlayer.seekTo(realPosition * 1000L);

        if (this.mediaPlayer == null) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.mediaPlayer.seekTo(realPosition, MediaPlayer.SEEK_CLOSEST);
        } else {
            this.mediaPlayer.seekTo((int) realPosition);
        }
    }

    public void setVideoVolume(float volume) {
        // Applies one level to both channels of the audio player, which ShotVideoReader.loadMovie
        // creates muted.
        if (mediaPlayer != null) {
            this.mediaPlayer.setVolume(volume, volume);
        }
    }
}

/*
 * Wraps two ZegoMediaPlayer instances: one plays a playlist of ZegoMusicResource entries, and the
 * other plays one-off sound effects. Public methods such as play, playMusicFromIndex, pause and
 * stop drive the music player. The player's index callbacks on this object update mCurrentState
 * and the buffering flag, then post notifications to every registered ZegoMusicPlayCallback
 * through a main-looper handler. mCurrentIndex links the two paths: it is set just before a track
 * starts, the callbacks read it to report the current resource, and stop() resets it to -1. When a
 * track ends or fails, playback moves to the index chosen for mPlayMode unless the index has been
 * cleared.
 */
package com.zego.chatroom.manager.musicplay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 音乐播放器，集成了ZegoAVKit的{@link #mMusicPlayer}，通过不同的播放方法来驱动播放列表中的音乐资源进行播放
 */
public class ZegoMusicPlayer implements IZegoMediaPlayerWithIndexCallback {

    private static final String TAG = ZegoMusicPlayer.class.getSimpleName();
    private static final int INDEX_NOT_FOUND  = -1;

    private List<ZegoMusicResource> mPlaylist;
    /**
     * Position in mPlaylist of the track playing or last started, or -1 when nothing is selected.
     * Removals adjust it so it keeps pointing at the same resource.
     */
    private int                  mCurrentIndex;
    private int                  mMusicVolume;
    private int                  mSoundEffectVolume;
    private List<ZegoMusicPlayCallback> mMusicPlayCallbacks;

    private int mPlayMode; // 0-列表循环 1-随机 2-单曲循环

    private int mCurrentState; // 0-stopped 1-playing 2-pause
    // 是否正在缓冲
    private boolean isBuffering;

    /**
     * Listener notifications are posted through this main-looper handler, so listeners run on the
     * UI thread whatever thread reported the event.
     */
    private Handler   mUiHandler;
    private ZegoMediaPlayer mMusicPlayer;      // 音乐播放器
    private ZegoMediaPlayer mSoundPlayer;      // 音效播放器

    private Random mRandom;

    public ZegoMusicPlayer() {
        ZLog.i(TAG, "ZegoMusicPlayer() init");
        mUiHandler = new Handler(Looper.getMainLooper());
        mPlaylist = new ArrayList<>();

        mMusicVolume = 80;
        mSoundEffectVolume = 50;
        mPlayMode = 0;
        mMusicPlayCallbacks = new ArrayList<>();

        mMusicPlayer = new ZegoMediaPlayer();
        mMusicPlayer.init(1, 1);
        // Only the music player registers this object for events, so sound-effect playback never
        // changes mCurrentState or the buffering flag.
        mMusicPlayer.setEventWithIndexCallback(this);

        mSoundPlayer = new ZegoMediaPlayer();
        mSoundPlayer.init(1, 2);

        mRandom = new Random();
        // Starting with no selection means the first play() begins at index 0 through
        // getNextPlayIndex.
        mCurrentIndex = -1;
    }

    /**
     * Chooses the index to start next. Modes 0 and 2 step forward and wrap; with 3 tracks, -1
     * gives 0, 0 gives 1 and 2 gives 0. Mode 1 draws any index, including the current one. An
     * empty list or an unknown mode gives -1, which playMusicFromIndex ignores.
     */
    private int getNextPlayIndex() {
        if (mPlaylist.isEmpty()) {
            return INDEX_NOT_FOUND;
        } else {
            switch (mPlayMode) {
                case 2:
                case 0:
                    return mCurrentIndex == INDEX_NOT_FOUND ? 0 :
                            (mCurrentIndex >= (mPlaylist.size() - 1) ? 0 : (mCurrentIndex + 1));
                case 1:
                    return mRandom.nextInt(mPlaylist.size());
                default:
            }
            return INDEX_NOT_FOUND;
        }
    }

    /**
     * Mirror of getNextPlayIndex that steps backwards. With 3 tracks, -1 or 0 gives 2 and 2 gives
     * 1. Random mode again draws any index.
     */
    private int getPreviousPlayIndex() {
        if (mPlaylist.isEmpty()) {
            return INDEX_NOT_FOUND;
        } else {
            switch (mPlayMode) {
                case 2:
                case 0:
                    return mCurrentIndex == INDEX_NOT_FOUND ? (mPlaylist.size() - 1) :
                            (mCurrentIndex == 0 ? (mPlaylist.size() - 1) :
                                    (mCurrentIndex - 1));
                case 1:
                    return mRandom.nextInt(mPlaylist.size());
                default:
            }
            return INDEX_NOT_FOUND;
        }
    }

    /**
     * Used by stopInner. It closes any open buffering phase first, so listeners see buffering end
     * before the stop, and then reports state 0 for the resource at mCurrentIndex as captured now.
     */
    private void onPlayStop() {
        mCurrentState = 0;
        if (isBuffering) {
            onBufferEnd(1);
        }
        final ZegoMusicResource resource = getCurrentResource();
        ZLog.i(TAG, "onPlayStop currentResource: %1$s", resource);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicPlayStateChange(
                            resource, 0, ResultCode.RESULT_CODE_SUCCESS);
                }
            }
        });
    }

    /**
     * Notifies only when the flag actually flips, so repeated onBufferEnd calls (from onPlayStart,
     * onPlayEnd and onPlayStop) produce at most one notification.
     */
    private void setIsBuffering(final boolean isBuffering) {
        if (this.isBuffering == isBuffering) {
            return;
        }
        this.isBuffering = isBuffering;
        final ZegoMusicResource resource = getCurrentResource();
        ZLog.i(TAG, "setIsBuffering currentResource: %1$s", resource);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicBufferStateChange(isBuffering);
                }
            }
        });
    }

    /**
     * Stops the music player but keeps mCurrentIndex. playMusicFromIndex uses this to end the
     * previous track; stop() also clears the index.
     */
    private void stopInner() {
        ZLog.d(TAG, "stopInner");
        mMusicPlayer.stop();
        onPlayStop();
    }

    public void addMusicPlayCallback(ZegoMusicPlayCallback musicPlayCallback) {
        ZLog.i(TAG, "addMusicPlayCallback callback: %1$s", musicPlayCallback);
        // A listener added twice is kept once, so it gets each event once.
        if (!mMusicPlayCallbacks.contains(musicPlayCallback)) {
            mMusicPlayCallbacks.add(musicPlayCallback);
        }
    }

    public void addMusicsToCurrentPlaylist(ZegoMusicResource resource) {
        ZLog.i(TAG, "addMusicsToCurrentPlaylist resource: %1$s", resource);
        // Appending never shifts existing positions, so mCurrentIndex stays valid.
        mPlaylist.add(resource);
    }

    public ZegoMusicResource findMusicByIndex(int index) {
        // An index at or past the end returns null instead of throwing.
        if (index < mPlaylist.size()) {
            return mPlaylist.get(index);
        }
        return null;
    }

    public ZegoMusicResource findMusicByUrl(String url) {
        for (int i = 0; i < mPlaylist.size(); i++) {
            ZegoMusicResource resource = mPlaylist.get(i);
            // The stored url is the receiver of equals, so a null url argument simply never
            // matches.
            if (resource.getUrl().equals(url)) {
                return resource;
            }
        }
        return null;
    }

    public int findMusicIndexByUrl(String url) {
        for (int i = 0; i < mPlaylist.size(); i++) {
            ZegoMusicResource resource = mPlaylist.get(i);
            if (resource.getUrl().equals(url)) {
                return i;
            }
        }
        return INDEX_NOT_FOUND;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public ZegoMusicResource getCurrentResource() {
        // Returns null both for a cleared index and for an index past the end of the list, so
        // listeners can receive a null resource.
        if (mCurrentIndex == INDEX_NOT_FOUND || mCurrentIndex >= mPlaylist.size()) {
            return null;
        }
        return mPlaylist.get(mCurrentIndex);
    }

    public long getCurrentTime() {
        return mMusicPlayer.getCurrentDuration();
    }

    public int getMusicVolume() {
        return mMusicVolume;
    }

    public @NonNull
    List<ZegoMusicResource> getPlayList() {
        // Read-only view of the live list: it reflects later changes, but callers cannot modify
        // it.
        return Collections.unmodifiableList(mPlaylist);
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public long getTotalDuration() {
        return mMusicPlayer.getDuration();
    }

    public boolean isPaused() {
        return mCurrentState == 2;
    }

    public boolean isPlaying() {
        return mCurrentState == 1;
    }

    public boolean isStopped() {
        return mCurrentState == 0;
    }

    @Override
    public void onAudioBegin(int i) {
    }

    @Override
    public void onBufferBegin(int i) {
        setIsBuffering(true);
    }

    @Override
    public void onBufferEnd(int i) {
        setIsBuffering(false);
    }

    @Override
    public void onLoadComplete(int i) {
    }

    /**
     * Marks the state stopped, closes buffering and reports state 0 for the finished track, then
     * decides whether playback continues.
     */
    @Override
    public void onPlayEnd(int i) {
        mCurrentState = 0;
        if (isBuffering) {
            onBufferEnd(1);
        }

        final ZegoMusicResource resource = getCurrentResource();
        ZLog.i(TAG, "onPlayEnd currentResource: %1$s", resource);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicPlayStateChange(
                            resource, 0, ResultCode.RESULT_CODE_SUCCESS);
                }
            }
        });

        // A cleared index means stop() was called, so there is no auto-advance; otherwise the next
        // track for the current mode starts.
        if (mCurrentIndex == -1) {
            stop();
        } else {
            playNextMusic();
        }
    }

    @Override
    public void onPlayError(int errorCode, int index) {
        mCurrentState = 0;

        // The helper keeps the player's error number and adds a message. The resource is looked up
        // by the index the player passes, at the moment the posted runnable runs.
        final ResultCode resultCode = ZegoMusicPlayErrorHelper.createResultCodeByMediaPlayerReason(errorCode);
        ZLog.i(TAG, "onPlayEnd currentResource: %1$s, resultCode: %2$s", getCurrentResource(), resultCode);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicPlayStateChange(
                            mPlaylist.get(index), 0, resultCode);
                }
            }
        });

        if (mCurrentIndex == -1) {
            stop();
        } else {
            // Advancing after an error, as onPlayEnd does, skips the failing entry.
            playNextMusic();
        }
    }

    @Override
    public void onPlayPause(int i) {
        // mCurrentState changes to paused or playing only here and in the other player callbacks;
        // pause() and play() never set it directly.
        mCurrentState = 2;
        final ZegoMusicResource resource = getCurrentResource();
        ZLog.i(TAG, "onPlayPause currentResource: %1$s", resource);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicPlayStateChange(
                            resource, 2, ResultCode.RESULT_CODE_SUCCESS);
                }
            }
        });
    }

    @Override
    public void onPlayResume(int i) {
        mCurrentState = 1;
        final ZegoMusicResource resource = getCurrentResource();
        ZLog.i(TAG, "onPlayResume currentResource: %1$s", resource);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicPlayStateChange(
                            resource, 1, ResultCode.RESULT_CODE_SUCCESS);
                }
            }
        });
    }

    @Override
    public void onPlayStart(int i) {
        mCurrentState = 1;
        // Ends the buffering phase that playMusicFromIndex opened before the track is reported as
        // playing.
        onBufferEnd(1);
        final ZegoMusicResource resource = getCurrentResource();
        ZLog.i(TAG, "onPlayStart currentResource: %1$s", resource);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicPlayStateChange(
                            resource, 1, ResultCode.RESULT_CODE_SUCCESS);
                }
            }
        });
    }

    @Override
    public void onPlayStop(int i) {
        // 当前用不到
    }

    @Override
    public void onProcessInterval(long l, int i) {
    }

    @Override
    public void onSeekComplete(int code, final long millisecond, int i) {
        final ZegoMusicResource resource = getCurrentResource();
        // The result code is only logged; listeners receive just the reported position.
        ZLog.i(TAG, "onSeekComplete currentResource: %1$s, code: %2$d, millisecond: %3$d", resource, code, millisecond);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onMusicSeekTo(millisecond);
                }
            }
        });
    }

    @Override
    public void onSnapshot(Bitmap bitmap, int i) {
    }

    @Override
    public void onVideoBegin(int i) {
    }

    public void pause() {
        ZLog.i(TAG, "pause() isPlaying: %1$b", isPlaying());
        // Only a playing track is paused; the state becomes 2 later, through onPlayPause.
        if (isPlaying()) {
            mMusicPlayer.pause();
        }
    }

    /**
     * Resumes a paused track, or else starts the track after mCurrentIndex. After stop() the index
     * is -1, so modes 0 and 2 restart at index 0.
     */
    public void play() {
        ZLog.i(TAG, "play() isPlaying: %1$b, isPaused: %2$b", isPlaying(), isPaused());
        if (isPlaying()) {
            return;
        } else if (isPaused()) {
            mMusicPlayer.resume();
        } else { // isStopped()
            playMusicFromIndex(getNextPlayIndex());
        }
    }

    /**
     * Starts the track at index, replacing any current one. The index must lie within the list,
     * and -1 is ignored. Every listener is asked through shouldPlayMusicResource, and canPlay
     * stays true only if all of them agree.
     */
    public void playMusicFromIndex(int index) {
        if (index == INDEX_NOT_FOUND) {
            ZLog.w(TAG, "playMusicFromIndex index == INDEX_NOT_FOUND");
            return;
        }

        ZegoMusicResource resource = mPlaylist.get(index);
        ZLog.i(TAG, "playMusicFromIndex resource: %1$s", resource);

        boolean canPlay = true;
        for (ZegoMusicPlayCallback callback : mMusicPlayCallbacks) {
            canPlay &= callback.shouldPlayMusicResource(resource);
        }
        if (!canPlay) {
            playNextMusic();
        }

        // Stopping first reports the stop for the old track while mCurrentIndex still points at
        // it. The new index is stored only afterwards, so onPlayStart reports the new resource.
        stopInner(); // 切歌时停止上一首歌
        // Listeners see buffering from here until onPlayStart, or until an end or stop closes it.
        onBufferBegin(1);
        // In mode 2 the player itself repeats the track.
        boolean isRepeat = (mPlayMode == 2);
        mCurrentIndex = index;
        mMusicPlayer.start(resource.getUrl(), isRepeat);
    }

    public void playNextMusic() {
        ZLog.i(TAG, "playNextMusic");
        playMusicFromIndex(getNextPlayIndex());
    }

    public void playPreviousMusic() {
        ZLog.i(TAG, "playPreviousMusic");
        playMusicFromIndex(getPreviousPlayIndex());
    }

    /**
     * Effects use the separate player, so they play over the music. A new effect stops the
     * previous one, and onSoundEffectStart is posted as soon as start is requested, not on a
     * player event.
     */
    public void playSoundEffect(final ZegoMusicResource resource) {
        ZLog.i(TAG, "playSoundEffect resource: %1$s", resource);
        mSoundPlayer.stop();
        mSoundPlayer.start(resource.getUrl(), false);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZegoMusicPlayCallback musicPlayCallback : mMusicPlayCallbacks) {
                    musicPlayCallback.onSoundEffectStart(resource);
                }
            }
        });
    }

    public void removeAllMusic() {
        ZLog.i(TAG, "removeAllMusic");
        // stop() is only needed when a track is selected; the index is cleared either way before
        // the list is emptied.
        if (mCurrentIndex != INDEX_NOT_FOUND) {
            stop();
        }
        mCurrentIndex = INDEX_NOT_FOUND;
        mPlaylist.clear();
    }

    public boolean removeMusicByUrl(String url) {
        // Only the first entry with this url is removed; the return value tells whether one was
        // found.
        for (int i = 0; i < mPlaylist.size(); i++) {
            ZegoMusicResource resource = mPlaylist.get(i);
            if (resource.getUrl().equals(url)) {
                removeMusicFromPlaylistByIndex(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes an entry and keeps mCurrentIndex on the same resource. If the removed entry is the
     * current track, a replacement starts, and a paused state is restored by pausing it. Returns
     * null when the index is at or past the end.
     */
    public ZegoMusicResource removeMusicFromPlaylistByIndex(int index) {
        if (index >= mPlaylist.size()) {
            ZLog.w(TAG, "addMusicsToCurrentPlaylist index >= mPlaylist.size()");
            return null;
        }

        ZegoMusicResource resource = mPlaylist.get(index);
        ZLog.i(TAG, "addMusicsToCurrentPlaylist resource: %1$s, index: %2$d", resource, index);
        mPlaylist.remove(index);

        if (mCurrentIndex == INDEX_NOT_FOUND) {
            return resource;
        }

        // Captured before any restart, because playMusicFromIndex changes the state.
        boolean isPaused = isPaused();

        if (mPlaylist.isEmpty()) {
            stop();
            return resource;
        }

        if (mCurrentIndex == index) {
            if (mPlayMode == 1) {
                playNextMusic();
                if (isPaused) {
                    pause();
                }
            } else {
                // The entry that slid into the same slot plays next. If the last entry was
                // removed, playback wraps: with 5 tracks and current 4 removed, 4 is not below 4,
                // so index 0 plays.
                int newIndex = mCurrentIndex < mPlaylist.size() ? mCurrentIndex : 0;
                playMusicFromIndex(newIndex);
                if (isPaused) {
                    pause();
                }
            }
            return resource;
        } else if (mCurrentIndex > index) {
            // Later entries shift down by one: with current 3 and index 1 removed, current becomes
            // 2.
            mCurrentIndex = mCurrentIndex - 1;
        }

        return resource;
    }

    public void removeMusicPlayCallback(ZegoMusicPlayCallback musicPlayCallback) {
        boolean ref = mMusicPlayCallbacks.remove(musicPlayCallback);
        ZLog.i(TAG, "removeMusicPlayCallback callback: %1$s, ref: %2$b", musicPlayCallback, ref);
    }

    /**
     * Ignored while stopped. Otherwise clamps to 0 through the player's duration: with duration
     * 180000, 200000 becomes 180000 and -5 becomes 0.
     */
    public void seekToTime(long time) {
        ZLog.i(TAG, "seekToTime isStopped: %1$b, time: %2$d", isStopped(), time);
        // 如果处于停止状态则不处理
        if (isStopped()) {
            return;
        }

        long totalDuration = mMusicPlayer.getDuration();
        if (time >= totalDuration) {
            time = totalDuration;
        }
        if (time < 0) {
            time = 0;
        }

        mMusicPlayer.seekTo(time);
    }

    /**
     * Clamps to 0..100 (150 becomes 100) and skips the player call when unchanged. The constructor
     * never sends the initial 80 to the player, so a first call with 80 does nothing.
     */
    public void setMusicVolume(int musicVolume) {
        ZLog.i(TAG, "setMusicVolume musicVolume: %1$d", musicVolume);
        if (musicVolume > 100) {
            musicVolume = 100;
        }

        if (musicVolume < 0) {
            musicVolume = 0;
        }

        if (mMusicVolume == musicVolume) {
            return;
        }

        mMusicVolume = musicVolume;
        mMusicPlayer.setVolume(musicVolume);
    }

    /**
     * Replaces the contents and keeps the current track if the new list holds an equal resource
     * (same url); mCurrentIndex moves to its new position. If the track is absent while one was
     * selected, playback stops and the index becomes -1. The new entries are copied into
     * mPlaylist, so later changes to the argument list do not affect the player.
     */
    public void setPlayList(@NonNull List<ZegoMusicResource> playList) {
        ZLog.i(TAG, "setPlayList playList.size: %1$d", playList.size());

        ZegoMusicResource currentResource = getCurrentResource();
        int index = playList.indexOf(currentResource);

        if (mCurrentIndex != INDEX_NOT_FOUND && index == INDEX_NOT_FOUND) {
            stop();
        }
        mCurrentIndex = index;

        mPlaylist.clear();
        mPlaylist.addAll(playList);
    }

    /**
     * Applies repeat to the running track at once and changes how next and previous pick indexes.
     * Values other than 0, 1 and 2 are stored, and next and previous then return -1.
     */
    public void setPlayMode(int playMode) {
        ZLog.i(TAG, "setPlayMode playMode: %1$d", playMode);
        if (mPlayMode == playMode) {
            return;
        }
        mPlayMode = playMode;
        // 单曲循环时开启播放器的重复播放
        boolean shouldRepeat = (mPlayMode == 2);
        mMusicPlayer.enableRepeatMode(shouldRepeat);
    }

    /**
     * Same clamping and unchanged-value check as setMusicVolume, applied to the sound-effect
     * player.
     */
    public void setSoundEffectVolume(int soundEffectVolume) {
        ZLog.i(TAG, "setSoundEffectVolume soundEffectVolume: %1$d", soundEffectVolume);
        if (soundEffectVolume > 100) {
            soundEffectVolume = 100;
        }

        if (soundEffectVolume < 0) {
            soundEffectVolume = 0;
        }

        if (mSoundEffectVolume == soundEffectVolume) {
            return;
        }

        mSoundEffectVolume = soundEffectVolume;
        mSoundPlayer.setVolume(soundEffectVolume);
    }

    /**
     * Unlike stopInner, clears the index. That stops onPlayEnd and onPlayError from advancing and
     * makes play() start over from the beginning of the order.
     */
    public void stop() {
        ZLog.i(TAG, "stop()");
        stopInner();
        mCurrentIndex = INDEX_NOT_FOUND;
    }

    public void stopSoundEffect() {
        ZLog.i(TAG, "stopSoundEffect");
        mSoundPlayer.stop();
    }
}

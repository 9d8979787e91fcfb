package com.zego.chatroom.manager.room;

import android.view.View;

/**
 * Live state of one user's stream. The status seen outside is 0 not live, 1 connecting (started, stream not
 * yet up) and 2 live (started and the stream is up).
 */
public class ZegoUserLiveInfo {
    public boolean mFirstFrame;
    public boolean mFirstAudioFrame;
    public boolean mRenderVideoFirstFrame;
    public View mVideoView;
    public int mViewMode = 1;
    public int mVolume = 100;

    private int mLiveStatus;
    private int mStreamStatus;

    public void setLiveStatus(int liveStatus) {
        mLiveStatus = liveStatus;
    }

    public void setStreamStatus(int streamStatus) {
        mStreamStatus = streamStatus;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    public int getStreamStatus() {
        return mStreamStatus;
    }

    public int getStatus() {
        if (mLiveStatus == 0) return 0;
        return mStreamStatus == 2 ? 2 : 1;
    }

    @Override
    public String toString() {
        return "ZegoUserLiveInfo{status=" + getStatus() + ", firstFrame=" + mFirstFrame + ", firstAudioFrame="
                + mFirstAudioFrame + ", volume=" + mVolume + "}";
    }
}

package com.zego.chatroom.manager.room;

/**
 * Quality of a user's live stream (publish or play).
 */
public class ZegoUserLiveQuality {
    public double mVideoFps;
    public double mVideoKbps;
    public double mAudioFps;
    public double mAudioKbps;
    public int mRtt;
    public int mPktLostRate;
    public int mQuality;
    public int mDelay;
    public int mWidth;
    public int mHeight;
}

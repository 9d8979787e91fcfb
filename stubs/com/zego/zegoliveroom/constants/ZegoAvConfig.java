/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): video and audio settings, kept as given. */
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static class Level {
        public static final int VeryLow = 0;
        public static final int Low = 1;
        public static final int Generic = 2;
        public static final int High = 3;
        public static final int VeryHigh = 4;
        public static final int SuperHigh = 5;
    }

    private int captureWidth = 540;
    private int captureHeight = 960;
    private int encodeWidth = 540;
    private int encodeHeight = 960;
    private int fps = 15;
    private int bitrate = 600000;

    /**
     * This stub ignores level, so every config starts at 540x960, 15 fps and 600000 bps; the SDK's
     * constructor presets these values by level.
     */
    public ZegoAvConfig(int level) {
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getVideoCaptureResolutionWidth() {
        return captureWidth;
    }

    public int getVideoCaptureResolutionHeight() {
        return captureHeight;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }

    public int getVideoFPS() {
        return fps;
    }

    public int getVideoBitrate() {
        return bitrate;
    }
}

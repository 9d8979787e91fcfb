/*
 * Holds the audio and stream settings for a chat room live session: bitrate, channel count,
 * latency and device modes, processing flags, CDN support, stream URLs, live mode and an AV
 * config. liveConfigOfProfile builds a fresh instance and overwrites most fields with one of four
 * presets. These run from profile 0 at 16000 bitrate, mono, with ANS, AGC, VAD and traffic control
 * on, up to profile 3 at 128000, stereo, with them off. setSupportCDN ties three fields together:
 * DTX and preferring the ultra source stay on only while CDN support is off.
 */
package com.zego.chatroom.config;

import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * ZegoChatroomLive 相关配置
 */
public class ZegoChatroomLiveConfig {

    /**
     * Public and mutable, unlike the rest; ANS and AGC both default off, and only presets 0 and 1
     * turn them on.
     */
    public boolean mEnableANS = false;
    public boolean mEnableAGC = false;
    /**
     * The default 64000 is the same value that profile 2 sets with 64 * 1000.
     */
    private int mBitrate = 64000;
    private int mAudioChannelCount = 2;
    private int mLatencyMode = 4;
    /**
     * Starts true to match mSupportCDN's default of false; setSupportCDN keeps it the inverse of
     * that flag, and nothing else writes it.
     */
    private boolean mEnableDTX = true;
    /**
     * VAD, traffic control, the headset flag and mAudioDeviceMode have no setter, so after
     * construction only liveConfigOfProfile changes them.
     */
    private boolean mEnableVAD = false;
    private boolean mEnableTrafficControl = false;
    private boolean mEnableAECWhenHeadsetDetected = false;
    private boolean mPreferPlayUltraSource = true;
    /**
     * Defaults to false; write it only through setSupportCDN so that mEnableDTX and
     * mPreferPlayUltraSource stay consistent with it.
     */
    private boolean mSupportCDN;
    private int mAudioDeviceMode = 2;
    private String mMixStreamUrl;
    private String mCustomPublishStreamUrl;
    private ZegoLiveMode liveMode = ZegoLiveMode.MULTI_AUDIO;
    /**
     * Built with argument 2 and left out of toString.
     */
    private ZegoAvConfig avConfig = new ZegoAvConfig(2);

    /**
     * 设置不同级别的配置信息，自定义配置也可以根据该参数修改
     * <p>
     * 请自行根据产品业务需求调整或通过实时测试、反馈，实现动态调整适合产品业务的参数。
     * */
    public static ZegoChatroomLiveConfig liveConfigOfProfile(int profile) {
        ZegoChatroomLiveConfig liveConfig = new ZegoChatroomLiveConfig();

        // Profiles 0 and 1 are mono with ANS, AGC and traffic control on and device mode 1;
        // profiles 2 and 3 are stereo with those off and device mode 2.
        switch (profile) {
            case 0:
                // Lowest preset: 16 * 1000 = 16000, and the only preset that enables VAD.
                liveConfig.mBitrate = 16 * 1000;
                liveConfig.mAudioChannelCount = 1;
                liveConfig.mEnableANS = true;
                liveConfig.mEnableAGC = true;
                liveConfig.mEnableVAD = true;
                liveConfig.mEnableTrafficControl = true;
                liveConfig.mEnableAECWhenHeadsetDetected = false;
                liveConfig.mLatencyMode = 4;
                liveConfig.mAudioDeviceMode = 1;
                // Goes through the setter rather than the field so DTX and ultra-source preference
                // are reset too; every preset passes false, which turns both on.
                liveConfig.setSupportCDN(false);
                break;
            case 1:
                liveConfig.mBitrate = 32 * 1000;
                liveConfig.mAudioChannelCount = 1;
                liveConfig.mEnableANS = true;
                liveConfig.mEnableAGC = true;
                liveConfig.mEnableVAD = false;
                liveConfig.mEnableTrafficControl = true;
                liveConfig.mEnableAECWhenHeadsetDetected = false;
                liveConfig.mLatencyMode = 4;
                liveConfig.mAudioDeviceMode = 1;
                liveConfig.setSupportCDN(false);
                break;

            case 2:
                liveConfig.mBitrate = 64 * 1000;
                liveConfig.mAudioChannelCount = 2;
                liveConfig.mEnableANS = false;
                liveConfig.mEnableAGC = false;
                liveConfig.mEnableVAD = false;
                liveConfig.mEnableTrafficControl = false;
                liveConfig.mEnableAECWhenHeadsetDetected = false;
                liveConfig.mLatencyMode = 4;
                liveConfig.mAudioDeviceMode = 2;
                liveConfig.setSupportCDN(false);
                break;

            case 3:
                liveConfig.mBitrate = 128 * 1000;
                liveConfig.mAudioChannelCount = 2;
                liveConfig.mEnableANS = false;
                liveConfig.mEnableAGC = false;
                liveConfig.mEnableVAD = false;
                liveConfig.mEnableTrafficControl = false;
                liveConfig.mEnableAECWhenHeadsetDetected = false;
                liveConfig.mLatencyMode = 4;
                liveConfig.mAudioDeviceMode = 2;
                liveConfig.setSupportCDN(false);
                break;
            // Any other profile, such as 4 or -1, keeps the field defaults, which match profile 2
            // field for field.
            default:
                break;
        }

        return liveConfig;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public int getAudioChannelCount() {
        return mAudioChannelCount;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        mAudioChannelCount = audioChannelCount;
    }

    public int getLatencyMode() {
        return mLatencyMode;
    }

    public void setLatencyMode(int latencyMode) {
        mLatencyMode = latencyMode;
    }

    public boolean isEnableDTX() {
        return mEnableDTX;
    }

    public boolean isEnableVAD() {
        return mEnableVAD;
    }

    public boolean isEnableTrafficControl() {
        return mEnableTrafficControl;
    }

    public boolean isEnableAECWhenHeadsetDetected() {
        return mEnableAECWhenHeadsetDetected;
    }

    public boolean isPreferPlayUltraSource() {
        return mPreferPlayUltraSource;
    }

    public boolean isSupportCDN() {
        return mSupportCDN;
    }

    public void setSupportCDN(boolean supportCDN) {
        mSupportCDN = supportCDN;
        // setSupportCDN(true) turns DTX and ultra-source preference off, and false turns them back
        // on, whatever a preset or an earlier call had set.
        mEnableDTX = (supportCDN == false);
        mPreferPlayUltraSource = (supportCDN == false);
    }

    public int getAudioDeviceMode() {
        return mAudioDeviceMode;
    }

    /**
     * 设置混流地址
     *
     * @param mixStreamUrl--混流地址
     */
    public void setMixStreamUrl(String mixStreamUrl) {
        this.mMixStreamUrl = mixStreamUrl;
    }

    public String getMixStreamUrl() {
        return this.mMixStreamUrl;
    }

    public String getCustomPublishStreamUrl() {
        return this.mCustomPublishStreamUrl;
    }

    /**
     * 设置发布自定义流地址
     *
     * @param customPublishStreamUrl--客户自定义的流地址
     */
    public void setCustomPublishStreamUrl(String customPublishStreamUrl) {
        this.mCustomPublishStreamUrl = customPublishStreamUrl;
    }

    public ZegoLiveMode getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(ZegoLiveMode liveMode) {
        this.liveMode = liveMode;
    }

    public ZegoAvConfig getAvConfig() {
        return avConfig;
    }

    public void setAvConfig(ZegoAvConfig avConfig) {
        this.avConfig = avConfig;
    }


    @Override
    public String toString() {
        // Omits avConfig; string concatenation prints a null stream URL as null inside the quotes.
        return "ZegoChatroomLiveConfig{" +
                "mEnableANS=" + mEnableANS +
                ", mEnableAGC=" + mEnableAGC +
                ", mBitrate=" + mBitrate +
                ", mAudioChannelCount=" + mAudioChannelCount +
                ", mLatencyMode=" + mLatencyMode +
                ", mEnableDTX=" + mEnableDTX +
                ", mEnableVAD=" + mEnableVAD +
                ", mEnableTrafficControl=" + mEnableTrafficControl +
                ", mEnableAECWhenHeadsetDetected=" + mEnableAECWhenHeadsetDetected +
                ", mPreferPlayUltraSource=" + mPreferPlayUltraSource +
                ", mSupportCDN=" + mSupportCDN +
                ", mAudioDeviceMode=" + mAudioDeviceMode +
                ", mMixStreamUrl='" + mMixStreamUrl + '\'' +
                ", mCustomPublishStreamUrl='" + mCustomPublishStreamUrl + '\'' +
                ", liveMode=" + liveMode +
                '}';
    }
}

/*
 * Groups live-room configuration: service and help URLs, a user signature, an anchor flag, and
 * four nested value types for chat, rotating tips, video publishing and a separate set of zego
 * credentials. The outer class implements Serializable directly, so every object held in a
 * non-transient field must also be serializable when non-null, or serialization fails at runtime.
 * Fields start as null, zero or false until setters run. No method derives or checks any value.
 */
package com.prilanor.android.module.entity;

import java.io.Serializable;
import java.util.List;

public class LiveConfigBean implements Serializable {
    /**
     * Pins the serialized form; changing it makes previously serialized instances fail to load
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 6226990773994459788L;
    /**
     * 头像鉴定服务
     */
    private String avatarServiceUrl;
    private ChatConfigBean chatConfig;
    /**
     * 点击滤镜按钮的预览界面，点击左上角“招募机构“的跳转链接
     */
    private String filterStandardUrl;
    /**
     * The accessor pair is isIsAnchor and setIsAnchor, built from the full field name, so callers
     * must use those names rather than isAnchor.
     */
    private boolean isAnchor;
    /**
     * 直播小助手 - 帮助中心链接
     */
    private String liveHelpUrl;
    private LiveRoomTipsBean liveRoomTips;
    /**
     * 直播参照视频高清地址
     */
    private String referenceVideoUrl;
    /**
     * 即时通讯系统登录用户签名
     */
    private String userSig;
    /**
     * The field is named videoPushConfig but its type is VideoPublishConfig; the accessors follow
     * the field name.
     */
    private VideoPublishConfig videoPushConfig;
    /**
     * PC端关注直播间二维码图片
     */
    private String wxappFollowUrl;
    /**
     * zegoAesIv, zegoAppId and zegoAppSign sit at the top level while ZegoConfigBean holds fields
     * with matching roles; the two sets are stored independently and nothing here copies one into
     * the other, so they can disagree.
     */
    private String zegoAesIv;
    /**
     * A long that reads 0 until setZegoAppId runs, so an unset id cannot be told apart from a
     * stored 0.
     */
    private long zegoAppId;
    private String zegoAppSign;
    private ZegoConfigBean zegoConfig;

    public String getAvatarServiceUrl() {
        return this.avatarServiceUrl;
    }

    public ChatConfigBean getChatConfig() {
        return this.chatConfig;
    }

    public String getFilterStandardUrl() {
        return this.filterStandardUrl;
    }

    public String getLiveHelpUrl() {
        return this.liveHelpUrl;
    }

    public LiveRoomTipsBean getLiveRoomTips() {
        return this.liveRoomTips;
    }

    public String getReferenceVideoUrl() {
        return this.referenceVideoUrl;
    }

    public String getUserSig() {
        return this.userSig;
    }

    public VideoPublishConfig getVideoPushConfig() {
        return this.videoPushConfig;
    }

    public String getWxappFollowUrl() {
        return this.wxappFollowUrl;
    }

    public String getZegoAesIv() {
        return this.zegoAesIv;
    }

    public long getZegoAppId() {
        return this.zegoAppId;
    }

    public String getZegoAppSign() {
        return this.zegoAppSign;
    }

    public ZegoConfigBean getZegoConfig() {
        return this.zegoConfig;
    }

    public boolean isIsAnchor() {
        return this.isAnchor;
    }

    public void setAvatarServiceUrl(String avatarServiceUrl) {
        this.avatarServiceUrl = avatarServiceUrl;
    }

    public void setChatConfig(ChatConfigBean chatConfig) {
        this.chatConfig = chatConfig;
    }

    public void setFilterStandardUrl(String filterStandardUrl) {
        this.filterStandardUrl = filterStandardUrl;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setLiveHelpUrl(String liveHelpUrl) {
        this.liveHelpUrl = liveHelpUrl;
    }

    public void setLiveRoomTips(LiveRoomTipsBean liveRoomTips) {
        this.liveRoomTips = liveRoomTips;
    }

    public void setReferenceVideoUrl(String referenceVideoUrl) {
        this.referenceVideoUrl = referenceVideoUrl;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setVideoPushConfig(VideoPublishConfig videoPushConfig) {
        this.videoPushConfig = videoPushConfig;
    }

    public void setWxappFollowUrl(String wxappFollowUrl) {
        this.wxappFollowUrl = wxappFollowUrl;
    }

    public void setZegoAesIv(String zegoAesIv) {
        this.zegoAesIv = zegoAesIv;
    }

    public void setZegoAppId(long zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public void setZegoAppSign(String zegoAppSign) {
        this.zegoAppSign = zegoAppSign;
    }

    public void setZegoConfig(ZegoConfigBean zegoConfig) {
        this.zegoConfig = zegoConfig;
    }

    /**
     * Holds only a chat application identifier as a String, separate from the long appId kept in
     * ZegoConfigBean.
     */
    public static class ChatConfigBean implements BaseEntity {
        private static final long serialVersionUID = 1930899878575751903L;
        private String appId;

        public String getAppId() {
            return this.appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Pairs a list of tip strings with an integer delay. Neither value is validated, so a delay of
     * zero or a negative number is stored as given.
     */
    public static class LiveRoomTipsBean implements BaseEntity {
        private static final long serialVersionUID = 3026835062366958379L;
        /**
         * 间隔时间
         */
        private int delay;
        /**
         * getTips returns this stored list itself rather than a copy, so changes made through the
         * returned list reach this bean; it is null until setTips runs.
         */
        private List<String> tips;

        public int getDelay() {
            return this.delay;
        }

        public List<String> getTips() {
            return this.tips;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }
    }

    /**
     * Four int settings for publishing video, none of them checked; zero, the value before any
     * setter runs, is passed to whoever reads them unchanged.
     */
    public static class VideoPublishConfig implements BaseEntity {
        private static final long serialVersionUID = -1009864871984546340L;
        /**
         * 码率
         */
        private int bitRate;
        /**
         * 帧率
         */
        private int fps;
        /**
         * 视频分辨率高
         */
        private int height;
        /**
         * 视频分辨率宽
         */
        private int width;

        public int getBitRate() {
            return this.bitRate;
        }

        public int getFps() {
            return this.fps;
        }

        public int getHeight() {
            return this.height;
        }

        public int getWidth() {
            return this.width;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Second credential set, with an IV string, a long app id, a sign string and a
     * test-environment flag.
     */
    public static class ZegoConfigBean implements BaseEntity {
        private static final long serialVersionUID = -5350306847393662530L;
        private String aesIv;
        private long appId;
        private String appSign;
        /**
         * Because the field itself is named setTestEnv, its accessors become isSetTestEnv and
         * setSetTestEnv; a newly built bean reads false.
         */
        private boolean setTestEnv;

        public String getAesIv() {
            return this.aesIv;
        }

        public long getAppId() {
            return this.appId;
        }

        public String getAppSign() {
            return this.appSign;
        }

        public boolean isSetTestEnv() {
            return this.setTestEnv;
        }

        public void setAesIv(String aesIv) {
            this.aesIv = aesIv;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public void setAppSign(String appSign) {
            this.appSign = appSign;
        }

        public void setSetTestEnv(boolean setTestEnv) {
            this.setTestEnv = setTestEnv;
        }
    }
}

/*
 * Carries the full state of one mic room as a mutable bean: stream URLs, chat and group ids, seat
 * list, owner, music and permission flags. Most members are plain accessors, but a few getters
 * derive values from raw fields: getClientMode reads scene, getLiveType and isVideoLive read type,
 * and isGroupChatLive reads chatGroupIds. Four nested static Serializable beans hold the owner
 * summary, the current music, each occupied mic seat and a set of stream URLs. No method depends
 * on another having been called first; any reference field never set is returned as null.
 */
package com.prilanor.android.module.entity;

import com.prilanor.android.common.constant.LiveClientMode;
import com.prilanor.android.common.constant.LiveMode;
import com.selvinor.SelneLio.model.MH5Share;
import com.selvinor.SelneLio.model.MWxLiteShare;

import java.io.Serializable;
import java.util.List;

public class MicRoomDetailInfo implements BaseEntity {

    /**
     * Pins the serialized form of the outer object; the nested beans each pin their own, so
     * changing any one of them breaks reading previously serialized data of that class only.
     */
    private static final long serialVersionUID = 5328452644681954367L;

    private String status;
    private MH5Share h5Share;
    private int duration;
    private String createdAt;
    private String linkUrl;
    private String backgroundUrl;
    private String streamId;
    /**
     * Raw live type string; getLiveType and isVideoLive compare it to "video" exactly, so any
     * other spelling counts as audio.
     */
    private String type;
    private String scope;
    private String id;
    private boolean enableSpeak;
    private String streamSid;
    private String pushUrl;
    private String title;
    private String imageUrl;
    private UserInfoBean userInfo;
    private String replayUrl;
    private MusicInfoBean musicInfo;
    /**
     * Seat list as received; may be null as well as empty, so callers must check both.
     */
    private List<MikesBean> mikes;
    private String chatRoomId;
    private int diamond;
    private List<String> shutupUserIds;
    /**
     * Stream URLs for the PC-side client, kept apart from the app-side set below and from the
     * top-level hdlUrl, hlsUrl, pushUrl and rtmpUrl fields; nothing here chooses between the three
     * sets.
     */
    private StreamInfoBean pcStreamInfo;
    private StreamInfoBean appStreamInfo;
    private String hdlUrl;
    private String hlsUrl;
    private String rtmpUrl;
    private MWxLiteShare wxLiteShare; //微信小程序特殊信息

    /**
     * Held as a long, unlike userCount, which is an int.
     */
    private long onlineUserCount;

    /**
     * Raw client scene string; getClientMode maps it to an enum.
     */
    private String scene;
    private String userId;
    private int userCount;
    //是否自由上麦 true代表自由上麦
    private boolean isFreeMike = true;
    //直播间背景音乐url如果存在则需播放此背景音乐
    private String bgm;
    /**
     * 是否是群直播间(可多人麦位)
     */
    private List<String> chatGroupIds;
    //《多群直播间》此值表明是否允许发起多群直播，接口返回，server给出是否允许多群直播间发起
    private boolean canMultiGroupLive = false;
    //判断是否是第一次创建直播间收费
    private boolean isFirstTime;
    /**
     * Only accessors are isAd() and setAd(boolean), not the field name with a get or set prefix.
     */
    private boolean isAd;
    //是否是总管理
    private boolean isRoomManager;

    public StreamInfoBean getAppStreamInfo() {
        return appStreamInfo;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getBgm() {
        return bgm;
    }

    public List<String> getChatGroupIds() {
        return chatGroupIds;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    /**
     * Case-sensitive and null-safe because the literal is the receiver: only the exact string
     * "app" gives APP; null, "App", "pc" or anything else gives PC. For example, scene "APP"
     * yields PC.
     */
    public LiveClientMode getClientMode() {
        return "app".equals(scene) ? LiveClientMode.APP : LiveClientMode.PC;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getDuration() {
        return duration;
    }

    public MH5Share getH5Share() {
        return h5Share;
    }

    public String getHdlUrl() {
        return hdlUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Same comparison as isVideoLive: "video" gives VIDEO, while null, "Video" or "audio" all give
     * AUDIO, so the two methods agree for every value of type.
     */
    public LiveMode getLiveType() {
        return "video".equals(type) ? LiveMode.VIDEO : LiveMode.AUDIO;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every other holder of
     * this object.
     */
    public List<MikesBean> getMikes() {
        return mikes;
    }

    public MusicInfoBean getMusicInfo() {
        return musicInfo;
    }

    public long getOnlineUserCount() {
        return onlineUserCount;
    }

    public StreamInfoBean getPcStreamInfo() {
        return pcStreamInfo;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getScene() {
        return scene;
    }

    public String getScope() {
        return scope;
    }

    public List<String> getShutupUserIds() {
        return shutupUserIds;
    }

    public String getStatus() {
        return status;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamSid() {
        return streamSid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike getLiveType, returns the string unchanged, including null.
     */
    public String getType() {
        return type;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public MWxLiteShare getWxLiteShare() {
        return wxLiteShare;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isCanMultiGroupLive() {
        return canMultiGroupLive;
    }

    public boolean isEnableSpeak() {
        return enableSpeak;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public boolean isFreeMike() {
        return isFreeMike;
    }

    /**
     * Derived only from the list, not from canMultiGroupLive. For example, null or an empty list
     * gives false, while a list with one id such as "g1" gives true.
     */
    public boolean isGroupChatLive() {
        return chatGroupIds != null && chatGroupIds.size() > 0;
    }

    /**
     * Doubled "Is" matches setIsRoomManager below; callers must use these names as they stand.
     */
    public boolean isIsRoomManager() {
        return isRoomManager;
    }

    /**
     * Equivalent to getLiveType() == LiveMode.VIDEO, without building the enum.
     */
    public boolean isVideoLive() {
        return "video".equals(type);
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setAppStreamInfo(StreamInfoBean appStreamInfo) {
        this.appStreamInfo = appStreamInfo;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public void setCanMultiGroupLive(boolean canMultiGroupLive) {
        this.canMultiGroupLive = canMultiGroupLive;
    }

    public void setChatGroupIds(List<String> chatGroupIds) {
        this.chatGroupIds = chatGroupIds;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnableSpeak(boolean enableSpeak) {
        this.enableSpeak = enableSpeak;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    /**
     * Overrides the field's initial value of true; once a room is marked not free, only another
     * call here changes it back.
     */
    public void setFreeMike(boolean freeMike) {
        isFreeMike = freeMike;
    }

    public void setH5Share(MH5Share h5Share) {
        this.h5Share = h5Share;
    }

    public void setHdlUrl(String hdlUrl) {
        this.hdlUrl = hdlUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsRoomManager(boolean roomManager) {
        isRoomManager = roomManager;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to that list show through getMikes.
     */
    public void setMikes(List<MikesBean> mikes) {
        this.mikes = mikes;
    }

    public void setMusicInfo(MusicInfoBean musicInfo) {
        this.musicInfo = musicInfo;
    }

    public void setOnlineUserCount(long onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setPcStreamInfo(StreamInfoBean pcStreamInfo) {
        this.pcStreamInfo = pcStreamInfo;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setShutupUserIds(List<String> shutupUserIds) {
        this.shutupUserIds = shutupUserIds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamSid(String streamSid) {
        this.streamSid = streamSid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setWxLiteShare(MWxLiteShare wxLiteShare) {
        this.wxLiteShare = wxLiteShare;
    }

    /**
     * Owner summary: avatar, display name, numeric userNo and the concerned flag, which defaults
     * to false when never set.
     */
    public static class UserInfoBean implements Serializable {

        private String avatarUrl;
        private boolean concerned;
        private String name;
        private int userNo;

        /**
         * Each nested bean declares its own version id, so each one's serialized form stays
         * compatible on its own terms.
         */
        private static final long serialVersionUID = -5184904645985830112L;

        public UserInfoBean() {
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public boolean isConcerned() {
            return concerned;
        }

        public void setConcerned(boolean concerned) {
            this.concerned = concerned;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUserNo() {
            return userNo;
        }

        public void setUserNo(int userNo) {
            this.userNo = userNo;
        }
    }

    /**
     * Current music entry: id, name and author, all strings, any of which may be null.
     */
    public static class MusicInfoBean implements Serializable {

        private String author;
        private String name;
        private String id;

        private static final long serialVersionUID = 8226889069088127434L;

        public MusicInfoBean() {
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One occupied mic seat. Every field, including mikeNumber and userNo, is a String, so sorting
     * seats or comparing them with MicOnlineEntity numbers needs parsing first; a seat string that
     * is null or not a number cannot be parsed.
     */
    public static class MikesBean implements Serializable {

        private String avatarUrl;
        private String mikeNumber;
        private String name;
        private String userId;
        private String userNo;

        private static final long serialVersionUID = -8878872100975237162L;

        public MikesBean() {
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getMikeNumber() {
            return mikeNumber;
        }

        public void setMikeNumber(String mikeNumber) {
            this.mikeNumber = mikeNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }
    }

    /**
     * Groups the same four URL kinds that the outer class also holds directly: pull over HTTP-FLV,
     * HLS and RTMP, plus a push URL. Used for both pcStreamInfo and appStreamInfo.
     */
    public static class StreamInfoBean implements Serializable {
        private String hdlUrl;
        private String hlsUrl;
        private String pushUrl;
        private String rtmpUrl;
        private static final long serialVersionUID = -9140746533598644084L;

        /**
         * Explicit no-argument constructor, like the other nested beans, so instances can be
         * created empty and filled through the setters.
         */
        public StreamInfoBean() {
        }

        public String getHdlUrl() {
            return hdlUrl;
        }

        public void setHdlUrl(String hdlUrl) {
            this.hdlUrl = hdlUrl;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }
    }
}

/*
 * Holds a page of room results together with an sid string. The results list is typed as
 * MicRoomDetailInfo, while the nested ResultsBean separately describes a room with stream URLs,
 * counts, share data and owner info. ResultsBean turns its free-text type into a LiveMode through
 * getLiveType and isVideoLive, both keyed on the exact string video. Every class here implements
 * Serializable, so the objects their fields hold must stay serializable too.
 */
package com.prilanor.android.module.entity;

import com.prilanor.android.common.constant.LiveMode;

import java.io.Serializable;
import java.util.List;

public class MicHomeListBean implements Serializable {

  /**
   * Pins the serialized form; altering it makes previously serialized instances fail to load with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -752016872675245447L;
  /**
   * Typed as MicRoomDetailInfo, not the nested ResultsBean, so entries placed in this list are not
   * ResultsBean instances.
   */
  private List<MicRoomDetailInfo> results;
  private String sid;

  public List<MicRoomDetailInfo> getResults() {
    return this.results;
  }

  public String getSid() {
    return this.sid;
  }

  public void setResults(List<MicRoomDetailInfo> results) {
    this.results = results;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  /**
   * A room record whose two user counts differ in type: onlineUserCount is an int while userCount
   * is a String. They are set separately and need not match.
   */
  public static class ResultsBean implements Serializable {

    private static final long serialVersionUID = 2397266725836385809L;
    private String backgroundUrl;
    private String chatRoomId;
    private String createdAt;
    private int diamond;
    /**
     * Null until setH5Share runs, so callers reading its public fields need a null check first.
     */
    private H5Share h5Share;
    private String hdlUrl;
    private String hlsUrl;
    private String id;
    private String imageUrl;
    /**
     * 直播间人数
     */
    private int onlineUserCount;
    private String pushUrl;
    private String rtmpUrl;
    private String status;
    private String streamId;
    private String streamSid;
    private String title;
    /**
     * audio:音频直播，video:视频直播
     */
    private String type;
    /**
     * 直播间人数
     */
    private String userCount;
    private String userId;
    private UserInfoBean userInfo;

    public String getBackgroundUrl() {
      return this.backgroundUrl;
    }

    public String getChatRoomId() {
      return this.chatRoomId;
    }

    public String getCreatedAt() {
      return this.createdAt;
    }

    public int getDiamond() {
      return this.diamond;
    }

    public H5Share getH5Share() {
      return this.h5Share;
    }

    public String getHdlUrl() {
      return this.hdlUrl;
    }

    public String getHlsUrl() {
      return this.hlsUrl;
    }

    public String getId() {
      return this.id;
    }

    public String getImageUrl() {
      return this.imageUrl;
    }

    /**
     * Matching is exact and case-sensitive: "video" gives VIDEO, while "audio", "Video", an empty
     * string or null all give AUDIO. Because equals is called on the literal, a null type never
     * throws here.
     */
    public LiveMode getLiveType() {
      return "video".equals(this.type) ? LiveMode.VIDEO : LiveMode.AUDIO;
    }

    public int getOnlineUserCount() {
      return this.onlineUserCount;
    }

    public String getPushUrl() {
      return this.pushUrl;
    }

    public String getRtmpUrl() {
      return this.rtmpUrl;
    }

    public String getStatus() {
      return this.status;
    }

    public String getStreamId() {
      return this.streamId;
    }

    public String getStreamSid() {
      return this.streamSid;
    }

    public String getTitle() {
      return this.title;
    }

    /**
     * Returns the raw string, which may hold any value; use getLiveType when only the two modes
     * matter.
     */
    public String getType() {
      return this.type;
    }

    public String getUserCount() {
      return this.userCount;
    }

    public String getUserId() {
      return this.userId;
    }

    public UserInfoBean getUserInfo() {
      return this.userInfo;
    }

    /**
     * Uses the same test as getLiveType, so this is true exactly when getLiveType returns VIDEO;
     * change the two together.
     */
    public boolean isVideoLive() {
      return "video".equals(this.type);
    }

    public void setBackgroundUrl(String backgroundUrl) {
      this.backgroundUrl = backgroundUrl;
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

    public void setH5Share(H5Share h5Share) {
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

    public void setOnlineUserCount(int onlineUserCount) {
      this.onlineUserCount = onlineUserCount;
    }

    public void setPushUrl(String pushUrl) {
      this.pushUrl = pushUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
      this.rtmpUrl = rtmpUrl;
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

    public void setUserCount(String userCount) {
      this.userCount = userCount;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setUserInfo(UserInfoBean userInfo) {
      this.userInfo = userInfo;
    }

    /**
     * Share content held in four public fields with no accessors; each is null until assigned
     * directly.
     */
    public static class H5Share implements Serializable {

      private static final long serialVersionUID = -8152094008455183382L;
      public String content;
      public String imageUrl;
      public String title;
      public String url;

    }

    /**
     * Owner details for the room; concerned is false by default, so an unset bean reads as not
     * concerned.
     */
    public static class UserInfoBean implements Serializable {

      private static final long serialVersionUID = 7715889273953094918L;
      private String avatarUrl;
      private boolean concerned;
      private String name;
      private String userNo;

      public String getAvatarUrl() {
        return this.avatarUrl;
      }

      public String getName() {
        return this.name;
      }

      public String getUserNo() {
        return this.userNo;
      }

      public boolean isConcerned() {
        return this.concerned;
      }

      public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
      }

      public void setConcerned(boolean concerned) {
        this.concerned = concerned;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setUserNo(String userNo) {
        this.userNo = userNo;
      }

    }
  }
}

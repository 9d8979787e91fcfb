/*
 * Reports a user's live-streaming application state: two status strings, phone and reference-video
 * flags, a help URL, a reference video URL and a nested contact block. The statuses are raw
 * strings that callers compare themselves. Getters return fields unchanged, with null or false as
 * defaults.
 */
package com.prilanor.android.module.entity;

public class LiveVerifyStatusBean implements BaseEntity {
  private static final long serialVersionUID = 3034346037913840871L;
  /**
   * 审核状态。reject：已拒绝，pass：已经通过，其他：未申请
   */
  private String auditStatus;

  /**
   * The accessors are isIsBindPhone and setIsBindPhone, derived from the full field name.
   */
  private boolean isBindPhone;
  /**
   * 是否填写了往期参考视频链接。
   */
  private boolean isUploadIntroduceVideoUrl;
  /**
   * 帮助中心链接
   */
  private String liveHelpUrl;
  /**
   * 申请直播微信号信息
   */
  private OfficialWeChatBean officialWeChat;
  /**
   * 实名认证审核状态。reject：已拒绝，pass：已经通过，other：未申请
   */
  private String realVerifyStatus;
  /**
   * 往期视频链接。
   */
  private String referenceVideoUrl;

  /**
   * Returns the raw string; any value other than reject or pass, including null, falls into the
   * not-applied case described on the field.
   */
  public String getAuditStatus() {
    return this.auditStatus;
  }

  public String getLiveHelpUrl() {
    return this.liveHelpUrl;
  }

  public OfficialWeChatBean getOfficialWeChat() {
    return this.officialWeChat;
  }

  /**
   * Uses the same value convention as auditStatus, but the two are set separately and can
   * disagree.
   */
  public String getRealVerifyStatus() {
    return this.realVerifyStatus;
  }

  public String getReferenceVideoUrl() {
    return this.referenceVideoUrl;
  }

  public boolean isIsBindPhone() {
    return this.isBindPhone;
  }

  public boolean isIsUploadIntroduceVideoUrl() {
    return this.isUploadIntroduceVideoUrl;
  }

  public void setAuditStatus(String auditStatus) {
    this.auditStatus = auditStatus;
  }

  public void setIsBindPhone(boolean isBindPhone) {
    this.isBindPhone = isBindPhone;
  }

  public void setIsUploadIntroduceVideoUrl(boolean isUploadIntroduceVideoUrl) {
    this.isUploadIntroduceVideoUrl = isUploadIntroduceVideoUrl;
  }

  public void setLiveHelpUrl(String liveHelpUrl) {
    this.liveHelpUrl = liveHelpUrl;
  }

  public void setOfficialWeChat(OfficialWeChatBean officialWeChat) {
    this.officialWeChat = officialWeChat;
  }

  public void setRealVerifyStatus(String realVerifyStatus) {
    this.realVerifyStatus = realVerifyStatus;
  }

  public void setReferenceVideoUrl(String referenceVideoUrl) {
    this.referenceVideoUrl = referenceVideoUrl;
  }

  /**
   * Bundles a visibility flag with a prompt text and an account string; isShow is false by
   * default, so the block reads as not shown until set.
   */
  public static class OfficialWeChatBean implements BaseEntity {

    private static final long serialVersionUID = -79L;
    /**
     * 是否显示
     */
    private boolean isShow;
    /**
     * 提示语
     */
    private String text;
    /**
     * 微信号
     */
    private String wechat;

    public String getText() {
      return this.text;
    }

    public String getWechat() {
      return this.wechat;
    }

    public boolean isIsShow() {
      return this.isShow;
    }

    public void setIsShow(boolean isShow) {
      this.isShow = isShow;
    }

    public void setText(String text) {
      this.text = text;
    }

    public void setWechat(String wechat) {
      this.wechat = wechat;
    }

  }

}

/*
 * Holds the per-user media settings that the capture, edit and share flows read: account info, a
 * VIP level, feature switches, share-target flags, help and watermark strings, and video time
 * limits. The static methods size media imports from the screen. Each range runs from 50 to four
 * times a screen dimension, and the length range merges the width and height ranges. Most fields
 * are only stored and returned through plain accessors. isAddOutputWatermark combines the topic
 * watermark mode, the VIP level and two caller flags into one decision. The object is Serializable
 * and holds only strings, a string array, ints and booleans, so it uses the default serialized
 * form.
 */
package selnelio.medialib.controller;

import android.content.Context;

import com.prilanor.android.data.Range;

import app.handler.SystemInfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public final class MediaConfig implements Serializable {
    /**
     * Fixed so that serialized copies still read back after fields change; altering it makes
     * earlier streams fail to deserialize.
     */
    private static final long serialVersionUID = -2434416103571901696L;
    /**
     * The lower bound is always 50, and the upper bound is four times the height that
     * SystemInfo.getScreenSizeDetail reports with false as its flag. For a reported height of 1920
     * the range is 50 to 7680.
     */
    public static Range<Integer> getMediaImportHeightRange(Context context) {
        int upperBound = 4 * SystemInfo.getScreenSizeDetail(context, false).getHeight();
        Range<Integer> height = new Range<>(50, upperBound);
        return height;
    }

    /**
     * Builds one range covering both axes from the smaller lower bound and the larger upper bound.
     * With width 1080 and height 1920, the width range is 50 to 4320 and the height range is 50 to
     * 7680, so the merge is 50 to 7680. Both lower bounds are 50, so the result always starts at
     * 50.
     */
    public static Range<Integer> getMediaImportLengthRange(Context context) {
        Range<Integer> w = getMediaImportWidthRange(context);
        Range<Integer> h = getMediaImportHeightRange(context);
        int min = Math.min(w.getLower(), h.getLower());
        int max = Math.max(w.getUpper(), h.getUpper());
        Range<Integer> merge = new Range<>(min, max);
        return merge;
    }

    /**
     * Uses the same rule as the height range but on the reported width, so a width of 720 gives 50
     * to 2880.
     */
    public static Range<Integer> getMediaImportWidthRange(Context context) {
        int upperBound = 4 * SystemInfo.getScreenSizeDetail(context, false).getWidth();
        Range<Integer> length = new Range<>(50, upperBound);
        return length;
    }

    /**
     * uid, uno and username have no setters of their own; only setUserInfo writes them, together
     * with the watermark prefix.
     */
    private String uid;
    private String uno;
    private String username;
    /**
     * Only its sign matters in the shown code: isVip treats any value above zero as VIP, and zero
     * (the default) or a negative value as not.
     */
    private int vipLevel;

    /**
     * 所支持的媒体资源
     */
    private String[] supportMediaMimeType;

    /**
     * 是否支持长视频裁剪
     */
    private boolean longVideoAvailable;

    /**
     * 是否支持字体
     */
    private boolean diyFontAvailable;

    /**
     * 是否支持压缩
     */
    private boolean compressAvailable;

    /**
     * 保存到相册
     */
    private boolean save2album = true;

    /**
     * 是否分享到美拍
     */
    private boolean share2MeiPai = true;

    /**
     * 是否分享到微信
     */
    private boolean share2Wechat = true;

    /**
     * 是否分享到QQ
     */
    private boolean share2QQ = true;

    /**
     * 是否分享到微博
     */
    private boolean share2Weibo = false;

    /**
     * 是否分享到微信小视频
     */
    private boolean share2WechatLiteVideo;

    /**
     * 帮助链接
     */
    private String liteVideoHelpUrl;

    /**
     * 精简模式
     */
    private boolean liteVideoAvailable;

    /**
     * Plain text read back by getLiteVideoAlert and getLiteVideoTips; both stay null until their
     * setters run.
     */
    private String liteVideoAlert;
    private String liteVideoTips;

    /**
     * 水印地址
     */
    private String watermarkUrl;

    /***
     * 调试
     */
    private boolean debug;

    /***
     * 水印前缀
     */
    private String watermarkPrefix;

    /***
     * 话题视频导出开关
     */
    private String topicOutputWatermark;

    /** 视频裁剪时长 */
    private int video_clip_duration;

    /** 视频导入最大时长 */
    private int videoImportMaxTime;

    /** 视频导入最大时长描述 */
    private String videoImportMaxTimeDesc;

    /**
     * 模板
     */
    private String mvName;
    /**
     * Paired with mvName; both are only stored and returned, and both stay null until set.
     */
    private String mvDefaultVideo;

    /**
     * 保存视频的帮助链接
     */
    private String saveVideoHelpUrl;

    /** 社区管理地址 */
    private String communitManagementUrl;

    /** AI水印地址 */
    private String aiWatermarkUrl;

    public String getAiWatermarkUrl() {
        return aiWatermarkUrl;
    }

    public void setAiWatermarkUrl(String aiWatermarkUrl) {
        this.aiWatermarkUrl = aiWatermarkUrl;
    }

    public String getCommunitManagementUrl() {
        return communitManagementUrl;
    }

    public void setCommunitManagementUrl(String communitManagementUrl) {
        this.communitManagementUrl = communitManagementUrl;
    }

    public String getLiteVideoAlert() {
        return liteVideoAlert;
    }

    public String getLiteVideoHelpUrl() {
        return liteVideoHelpUrl;
    }

    public String getLiteVideoTips() {
        return liteVideoTips;
    }

    public String getSaveVideoHelpUrl() {
        return saveVideoHelpUrl;
    }

    public String getMvDefaultVideo() {
        return mvDefaultVideo;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvDefaultVideo(String mvDefaultVideo) {
        this.mvDefaultVideo = mvDefaultVideo;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits its elements changes
     * this config. The setter likewise keeps the caller's array.
     */
    public String[] getSupportMediaMimeType() {
        return supportMediaMimeType;
    }

    public void setSupportMediaMimeType(String[] supportMediaMimeType) {
        this.supportMediaMimeType = supportMediaMimeType;
    }

    /**
     * Writes the field video_clip_duration, which getVideoClipDuration reads back; the accessor
     * names differ from the field name.
     */
    public void setVideoClipDuration(int video_clip_duration) {
        this.video_clip_duration = video_clip_duration;
    }

    public int getVideoClipDuration() {
        return video_clip_duration;
    }

    public int getVideoImportMaxTime() {
        return videoImportMaxTime;
    }

    public void setVideoImportMaxTime(int videoImportMaxTime) {
        this.videoImportMaxTime = videoImportMaxTime;
    }

    public String getVideoImportMaxTimeDesc() {
        return videoImportMaxTimeDesc;
    }

    public void setVideoImportMaxTimeDesc(String videoImportMaxTimeDesc) {
        this.videoImportMaxTimeDesc = videoImportMaxTimeDesc;
    }

    public void setTopicOutputWatermark(String topicOutputWatermark) {
        this.topicOutputWatermark = topicOutputWatermark;
    }

    public String getTopicOutputWatermark() {
        return topicOutputWatermark;
    }

    /**
     * Decides whether an exported video gets a watermark, based on the topicOutputWatermark mode.
     * In mode open, a VIP never gets one and anyone else gets addWaterMark. In mode default,
     * defOutputCheck must be true, and then a VIP again gets none while others get addWaterMark.
     * Any other mode gives false, including null, which Objects.equals compares without error.
     * Example: mode default, defOutputCheck true, vipLevel 0 and addWaterMark true returns true;
     * the same inputs with vipLevel 2 return false.
     */
    public boolean isAddOutputWatermark(boolean addWaterMark, boolean defOutputCheck) {
        // 判断是不是以VIP身份导出
        boolean vip = isVip();
        if (Objects.equals("open", topicOutputWatermark)) {
            if (vip) {
                return false;
            }
            return addWaterMark;
        } else if (Objects.equals("default", topicOutputWatermark)) {
            // 默认逻辑：VIP才有权限删除水印
            if (!defOutputCheck) {
                return false;
            }
            if (vip) {
                return false;
            }
            return addWaterMark;
        }
        return false;
    }

    /**
     * 是否为VIP
     */
    public boolean isVip() {
        return this.vipLevel > 0;
    }

    public String getUid() {
        return uid;
    }

    public String getUno() {
        return uno;
    }

    public String getUsername() {
        return username;
    }

    public boolean isLongVideoAvailable() {
        return longVideoAvailable;
    }

    public boolean isDiyFontAvailable() {
        return diyFontAvailable;
    }

    public boolean isCompressAvailable() {
        return compressAvailable;
    }

    public boolean isSave2album() {
        return save2album;
    }

    public void setSave2album(boolean save2album) {
        this.save2album = save2album;
    }

    public boolean isShare2MeiPai() {
        return share2MeiPai;
    }

    public void setShare2MeiPai(boolean share2MeiPai) {
        this.share2MeiPai = share2MeiPai;
    }

    public boolean isShare2Wechat() {
        return share2Wechat;
    }

    public boolean isShare2QQ() {
        return share2QQ;
    }

    public boolean isShare2Weibo() {
        return share2Weibo;
    }

    public boolean isShare2WechatLiteVideo() {
        return share2WechatLiteVideo;
    }

    public void setShare2QQ(boolean share2QQ) {
        this.share2QQ = share2QQ;
    }

    public void setShare2Wechat(boolean share2Wechat) {
        this.share2Wechat = share2Wechat;
    }

    public void setShare2Weibo(boolean share2Weibo) {
        this.share2Weibo = share2Weibo;
    }

    public void setShare2WechatLiteVideo(boolean share2WechatLiteVideo) {
        this.share2WechatLiteVideo = share2WechatLiteVideo;
    }

    public boolean isLiteVideoAvailable() {
        return liteVideoAvailable;
    }

    public void setLiteVideoAvailable(boolean liteVideoAvailable) {
        this.liteVideoAvailable = liteVideoAvailable;
    }

    public void setCompressAvailable(boolean compressAvailable) {
        this.compressAvailable = compressAvailable;
    }

    public void setLongVideoAvailable(boolean longVideoAvailable) {
        this.longVideoAvailable = longVideoAvailable;
    }

    public void setDiyFontAvailable(boolean diyFontAvailable) {
        this.diyFontAvailable = diyFontAvailable;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Sets the four identity values in one call; the watermark prefix stored here is what
     * getVideoExtraPrefix returns.
     */
    public void setUserInfo(String uid, String uno, String userName, String watermarkPrefix) {
        this.uid = uid;
        this.uno = uno;
        this.username = userName;
        this.watermarkPrefix = watermarkPrefix;
    }

    public void setLiteVideoAlert(String liteVideoAlert) {
        this.liteVideoAlert = liteVideoAlert;
    }

    public void setLiteVideoHelpUrl(String liteVideoHelpUrl) {
        this.liteVideoHelpUrl = liteVideoHelpUrl;
    }

    public void setLiteVideoTips(String liteVideoTips) {
        this.liteVideoTips = liteVideoTips;
    }

    public void setSaveVideoHelpUrl(String saveVideoHelpUrl) {
        this.saveVideoHelpUrl = saveVideoHelpUrl;
    }

    /**
     * Stores the argument in watermarkUrl, so getWatermarkUrl returns exactly the value passed
     * here as topicName.
     */
    public void setWatermark(String topicName) {
        this.watermarkUrl = topicName;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getVideoExtraPrefix() {
        return watermarkPrefix;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the MIME type entries themselves rather than the array's identity
        // hash.
        return "MediaConfig{" +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", vipLevel=" + vipLevel +
                ", supportMediaMimeType=" + Arrays.toString(supportMediaMimeType) +
                ", longVideoAvailable=" + longVideoAvailable +
                ", diyFontAvailable=" + diyFontAvailable +
                ", compressAvailable=" + compressAvailable +
                ", save2album=" + save2album +
                ", share2MeiPai=" + share2MeiPai +
                ", share2Wechat=" + share2Wechat +
                ", share2QQ=" + share2QQ +
                ", share2Weibo=" + share2Weibo +
                ", share2WechatLiteVideo=" + share2WechatLiteVideo +
                ", liteVideoHelpUrl='" + liteVideoHelpUrl + '\'' +
                ", liteVideoAvailable=" + liteVideoAvailable +
                ", liteVideoAlert='" + liteVideoAlert + '\'' +
                ", liteVideoTips='" + liteVideoTips + '\'' +
                ", watermarkUrl='" + watermarkUrl + '\'' +
                ", debug=" + debug +
                ", watermarkPrefix='" + watermarkPrefix + '\'' +
                ", topicOutputWatermark='" + topicOutputWatermark + '\'' +
                ", videoImportMaxTimeDesc='" + videoImportMaxTimeDesc + '\'' +
                '}';
    }
}

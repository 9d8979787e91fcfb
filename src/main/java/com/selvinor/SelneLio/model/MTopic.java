/*
 * Holds one feed item, either a template ("topic") or a short video as chosen by resourceType,
 * together with its media URLs, popularity counters, pricing, ad and review fields. Most methods
 * are predicates that compare a string or int flag with a fixed value, so "1", "pass" or
 * "shortVideo" turns a feature on and anything else, including empty or null, leaves it off.
 * Status queries read this object's own fields for templates and defer to the nested shortVideo
 * for short videos. getRatio calls parseSize first so that missing sizes are filled before
 * dividing. Equality and hashing depend on id alone.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.selvinor.SelneLio.model.topic.Purport;
import com.selvinor.SelneLio.model.topic.ShortVideo;
import com.selvinor.SelneLio.model.topic.TopicAlbum;
import com.selvinor.SelneLio.model.topic.TopicKind;
import com.selvinor.SelneLio.model.topic.TopicLinkText;
import com.selvinor.SelneLio.model.topic.TopicSimple;
import com.google.gson.annotations.Expose;

import app.ad.AdInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class MTopic extends ModelBase {
    private static final long serialVersionUID = -5164852244687740595L;

    public String id = "";
    public String table = "";
    public String name = "";
    /**
     * Unlike most of its neighbouring strings, title starts as null rather than empty.
     */
    public String title;

    public String brief = "";
    public List<TopicLinkText> briefLink = new ArrayList<>();

    //热度数据
    public int plays; //播放数量
    public int downloads; //下载数量
    public int feeds; //使用数量
    public int favorites;//收藏数量
    public long likesCount;
    public long dayMakes;
    public long sevenDayMakes;
    public long twoHourMakes;

    public String shareText = "";
    public String shareTitle = "";
    // 短视频封面缩略图
    public String imageUrl = "";
    public String thumbUrl = "";

    /**
     * Private; callers read it through getDownloadVideoUrl, or through getBestVideoUrl, which
     * prefers h265VideoUrl when that is non-empty.
     */
    private String videoUrl = "";

    public String h265VideoUrl = "";

    //视频地址
    public String footageUrl = "";
    public String shareImageUrl = "";
    //topic中短视频分享地址
    public String shareUrl = "";
    public String type = "";
    public Purport purport; //意图

    public String topicNo = "";

    public String category = "";

    public MGoods goods;

    public String createdAt;

    public boolean isShow;

    public boolean isDeleted;

    //视频长度,单位s
    public float duration;

    public String footageHash = "";

    /**
     * Collections.emptyList() is immutable, so adding to this default throws
     * UnsupportedOperationException; assign a new list instead.
     */
    public List<String> tags = Collections.emptyList();

    //广告
    public String isAd = "";
    public String linkUrl = "";//广告跳转地址

    /**
     * Defaults to "1", so isLinkOpenInApp is true unless incoming data sets another value.
     */
    public String openInSelneLio = "1";//是否在应用内打开

    //初次触达
    public String isNew = "";

    public String isHot = "";

    public boolean isLiked; //是否赞过

    public String content = ""; //外部跳转地址

    public String isDeny = "";

    public String isSmartRec = "";
    public String encryptCipher = "";

    public String internalVersion = "";
    public String iosMinAppVerRequire = "";
    public String androidMinAppVerRequire = "";

    public String watermarkVideoUrl = "";

    public String contentSupportUrl = "";

    public String webpImageUrl = "";

    /* 0 关闭 1开启*/
    public int touchRetouch = 0;

    public String expiredAt = "";
    /**
     * 是否是广告透明解锁观看视频
     */
    public String isAdReward = "0";

    /**
     * 模版是否使用美颜
     */
    public String isEffects = "0";

    /**
     * 动态文字
     */
    private List<MDynamicText> dynamicText = new ArrayList<>();

    private boolean isNeedUploadAvatar = false;

    //购买话术
    public String buyQuote = "";
    public String paidQuote = "";

    public boolean isAlreadyUnlock;//是否已付费解锁
    public boolean isAdGoodsPaid;
    public int vipDiscountFee;
    public int coinPrice;
    public int vipPrice;
    public String buyButton;
    public String buyMemberButton;
    public String adUnlockButton;
    /**
     * Transient fields are skipped by Java serialization, so these ad and account references are
     * gone after a serialized round trip.
     */
    public transient AdInfo combineNativeAd; //组合广告SDK
    public boolean noInReview;
    public transient Object platforms;
    public transient MAd mAd;
    @Deprecated
    public transient MAccount account;

    /**
     * Kept as a string; isAlwaysAdReward() treats only "1" as true.
     */
    private String isAlwaysAdReward;    //是否一直开启广告
    public String dateText = ""; //当前时间
    public boolean isDailyDateItem; //日常时间item
    public String detailButton; //详情按钮
    public long commentCount; //评论总数
    public int isDubbing; // 是否允许配音，1为允许，0为不允许
    public int isSetVoice; // 是否上传了配音， 1为是，0为否
    public boolean hasAIWatermark;//是否加入AI水印

    public boolean isAlwaysAdReward() {
        return "1".equals(isAlwaysAdReward);
    }

    public Muser userId;
    public int width;
    public int height;
    public String onlineAt = "";
    public String faceSwapPropsId;
    public int isAmend;
    private List<String> materialIds = new LinkedList<>();

    /* 绑定专题信息 */
    public TopicAlbum album;
    public String videoHdUrl;

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    private int adPosition;

    @Expose(deserialize = false, serialize = false)
    private List<TopicSimple> similarTopics = new LinkedList<>(); // 显示用，无需序列化
    private String prePropsId = ""; // 标记预制道具ID

    public String getMinVersionRequire() {
        return minVersionRequire;
    }

    public void setMinVersionRequire(String minVersionRequire) {
        this.minVersionRequire = minVersionRequire;
    }

    //最小版本要求
    private String minVersionRequire;

    /**
     * Empty or null gives 0, and so does any text Integer.parseInt rejects: "305" gives 305, while
     * "3.0.5" gives 0.
     */
    public int getMinVersionRequireNum() {
        if (TextUtils.isEmpty(getMinVersionRequire())) {
            return 0;
        }

        try {
            return Integer.parseInt(getMinVersionRequire());
        } catch (Exception ignored) {

        }

        return 0;
    }

    private String thumbnailUrl;//缩略图地址

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    private String previewUrl;

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /**
     * parseSize runs first so zero sizes are filled in: a videoShape 1 item with no size gives 540
     * / 960 = 0.5625, and an h5 item always gives 640 / 1008, about 0.635.
     */
    public float getRatio() {
        parseSize();
        return width * 1f / height;
    }

    /**
     * An explicit topicId wins; otherwise a template's own id is its topic id, while a short video
     * returns "" because its id is a video id (see getVideoId).
     */
    public String getTopicId() {
        if (topicId.isEmpty()) {
            return isShortVideo() ? "" : id;
        }
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    private String topicId = "";

    public String videoId = "";

    public int playCount = 0; //作者作品播放量

    /**
     * Defaults to "topic", so isTopic is true and isShortVideo false until data sets "shortVideo".
     */
    public String resourceType = "topic";// 与shortVideo相区分 默认是模板 值: shortVideo topic
    public List<String> specifications;//视频尺寸

    public String deleteText = "";//视频被删原因

    public @Nullable
    ShortVideo shortVideo = null;
    public String sourceMetaData = "";

    public boolean isSearchHot = false;//是否是热搜模板
    public boolean isDetail = false; //是否是模板详情

    public boolean isNeedUploadAvatar() {
        return isNeedUploadAvatar;
    }

    public void setNeedUploadAvatar(boolean needUploadAvatar) {
        isNeedUploadAvatar = needUploadAvatar;
    }

    public List<MDynamicText> getDynamicText() {
        // When the field is null, a fresh empty list is returned but not stored, so adding to it
        // does not change this object.
        return dynamicText == null ? new ArrayList<>() : dynamicText;
    }

    public void setDynamicText(List<MDynamicText> dynamicText) {
        this.dynamicText = dynamicText;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    //原素材类型
    public String originType = "";

    public boolean isFromComputor() {
        return "computer".equals(originType);
    }

    public boolean isFromMobile() {
        return "mobile".equals(originType);
    }

    public int encryptType;

    //顶部链接类型
    public String linkType;

    public boolean isCoverAd() {
        return "cover".equals(linkType);
    }

    public boolean isVideoAd() {
        return "detail".equals(linkType);
    }

    public boolean isTopic() {
        return "topic".equals(resourceType);
    }

    public boolean isShortVideo() {
        return "shortVideo".equals(resourceType);
    }

    public boolean isWechatVideo() {
        return 1 == videoShape;
    }

    /**
     * videoShape defaults to 0, so an item with no shape counts as lite and parseSize gives it 480
     * x 480.
     */
    public boolean isLite() {
        return videoShape == 0;
    }

    public int videoShape;

    /**
     * True for the "props" type or whenever any propsId is present, even on other types.
     */
    public boolean isShotProp() {
        return isPropTheme() || !TextUtils.isEmpty(propsId);
    }

    public boolean isMakeTopic() {
        return isTopic() || !TextUtils.isEmpty(topicId);
    }

    public String propsId;

    public transient List<MTopicMakeUser> user; //全部用户

    private String tiktokSubject; //关联话题

    public void setTiktokSubject(String tiktokSubject) {
        this.tiktokSubject = tiktokSubject;
    }

    @Nullable
    public String getVideoId() {
        return isShortVideo() ? id : null;
    }

    public boolean isEntryVoice() {
        return 1 == isSetVoice;
    }

    /**
     * Both parts are needed: uses remaining above zero and isRationing set.
     */
    public boolean isTplRation() {
        return residueTime > 0 && isRationing;
    }

    public boolean isRationing;// 限时免费用户是否有免费额度
    public long residueTime;// 模板可使用次数
    public int isVipTopic; // 是否是vip模板
    public List<String> fonts;// 字体

    public boolean isVipTheme() {
        return 1 == isVipTopic;
    }

    public long sales;

    /* 是否是商品模板 */
    public int isGoods;

    /**
     * Only short videos with a shortVideo object are checked: a non-empty intime origin id is
     * returned as is; otherwise the item's own id is returned when the video is original and
     * intime is enabled; every other case gives "".
     */
    public String getInTimeOriginId() {
        if (isShortVideo()) {
            ShortVideo shortVideo = this.shortVideo;
            if (shortVideo != null) {
                String originId = shortVideo.getIntimeOriginId();
                if (!originId.isEmpty()) return originId;
                else {
                    if (this.shortVideo.isOriginal() && this.shortVideo.getEnableIntime()) {
                        return id;
                    }
                }
            }
        }
        return "";
    }

    private String firstView; //视频首帧图

    /**
     * Prefers the webp cover and falls back to imageUrl when webpImageUrl is null or empty.
     */
    public String getCoverUrl() {
        if (!TextUtils.isEmpty(this.webpImageUrl)) {
            return this.webpImageUrl;
        }
        return this.imageUrl;
    }

    public String getDownloadVideoUrl() {
        return this.videoUrl;
    }

    public String getBestVideoUrl() {
        if (TextUtils.isEmpty(this.h265VideoUrl)) {
            return this.videoUrl;
        }
        return this.h265VideoUrl;
    }

    public boolean hasH265VideoUrl() {
        return !TextUtils.isEmpty(h265VideoUrl);
    }

    public String getFirstView() {
        return firstView;
    }

    public void setFirstView(String firstView) {
        this.firstView = firstView;
    }

    private List<TopicKind> kinds = new ArrayList<>();

    public void setKinds(List<TopicKind> value) {
        this.kinds = value;
    }

    public List<TopicKind> getKinds() {
        return this.kinds;
    }

    /**
     * Watermarking is on for the default noWatermark of 0; any other value, such as 1, turns it
     * off.
     */
    public boolean addWaterMarker() {
        return noWatermark == 0;
    }

    public void setNoWatermark(int noWatermark) {
        this.noWatermark = noWatermark;
    }

    private int noWatermark;//1不添加水印，0添加水印(默认)

    public int snapshotFrameIndex;

    public String getPrePropsId() {
        return prePropsId;
    }

    public void setPrePropsId(String prePropsId) {
        this.prePropsId = prePropsId;
    }

    public boolean isFaceSwap() {
        return "faceSwap".equals(type);
    }

    /**
     * True only when the VIP price is zero and the coin price is not: coinPrice 30 with vipPrice 0
     * gives true, while both zero gives false.
     */
    public boolean isVipFree() {
        return vipPrice == 0 && coinPrice != 0;
    }

    /**
     * All four must hold: not a VIP template, a goods template (isGoods 1), isAdReward "1" and a
     * positive coin price.
     */
    public boolean isTplRewardAd() {
        return !isVipTheme() && isGoodsTheme() && "1".equals(this.isAdReward) && coinPrice > 0;
    }

    public boolean isH5() {
        return "h5".equals(this.type);
    }

    public boolean isVoice() {
        return "voice".equals(this.type);
    }

    public boolean isPropTheme() {
        return "props".equals(type);
    }

    private boolean isAutoEffect;

    public boolean isAutoEffect() {
        return isAutoEffect;
    }

    public boolean isGoodsTheme() {
        return 1 == isGoods;
    }

    public void setAutoEffect(boolean autoEffect) {
        isAutoEffect = autoEffect;
    }

    private boolean isAutoSynthesize;

    public boolean isAutoSynthesize() {
        return isAutoSynthesize;
    }

    public void setAutoSynthesize(boolean autoSynthesize) {
        isAutoSynthesize = autoSynthesize;
    }

    private boolean isNeedFacial;


    /**
     * Declared as Object because the value may be a boolean, a number or a string; getIsFavorite
     * reduces it to an int.
     */
    private Object isFavorite;//是否收藏,0,1,收藏的模板1 未收藏的0

    /**
     * Only an exact 1 counts; setCollect stores an Integer 1 or 0.
     */
    public boolean isCollect() {
        return 1 == getIsFavorite();
    }

    public void setCollect(boolean collect) {
        isFavorite = collect ? 1 : 0;
    }

    public boolean isHottest() {
        return "1".equals(this.isHot);
    }

    /**
     * Normalises every stored form to an int: null gives 0, true gives 1, Integer 1 gives 1, a
     * Double is rounded (1.0 gives 1), and other values are parsed from their string form ("0"
     * gives 0).
     */
    public int getIsFavorite() {
        if (isFavorite == null) return 0;
        if (isFavorite instanceof Boolean) {
            return (Boolean) isFavorite ? 1 : 0;
        } else if (isFavorite instanceof Integer) {
            return (int) isFavorite;
        } else if (isFavorite instanceof Double) {
            return (int) Math.round((double) isFavorite);
        } else {
            return Integer.parseInt(isFavorite.toString());
        }
    }

    public void setIsFavorite(Object favorite) {
        this.isFavorite = favorite;
    }

    public boolean isNeedFacial() {
        return isNeedFacial;
    }

    public void setIsNeedFacial(boolean isNeedFacial) {
        this.isNeedFacial = isNeedFacial;
    }

    @Nullable
    public TopicKind getFirstKind() {
        if (DataKits.isEmpty(kinds)) return null;
        else return kinds.get(0);
    }

    /**
     * Copies the tag names into a list sized to fit; without a shortVideo or with no tags it
     * returns a new empty list, never null.
     */
    public ArrayList<String> getSubjectTags() {
        if (shortVideo != null && shortVideo.getSubjectTags() != null && !DataKits.isEmpty(shortVideo.getSubjectTags())) {
            ArrayList<String> subjectTagList = new ArrayList<>(shortVideo.getSubjectTags().size());
            for (SubjectTag subjectTag : shortVideo.getSubjectTags()) {
                subjectTagList.add(subjectTag.name);
            }
            return subjectTagList;
        }
        return new ArrayList<>(0);
    }

    public boolean isPending() {
        return "pending".equals(verifyStatus);
    }

    public boolean isRejected() {
        return "reject".equals(verifyStatus);
    }

    public boolean isForcePrePay() {
        return isForcePrePay;
    }

    public void setForcePrePay(boolean forcePrePay) {
        isForcePrePay = forcePrePay;
    }

    private boolean isForcePrePay;

    public String verifyStatus = "";

    /**
     * Counts as an in-house ad when an MAd is attached or isAd is "1"; third-party ads are
     * detected separately through combineNativeAd.
     */
    public boolean isInternalAd() {
        return mAd != null || isLink();
    }

    public boolean isThirdAd() {
        return combineNativeAd != null;
    }

    public boolean isLink() {
        return "1".equals(isAd);
    }

    public boolean isLatest() {
        return "1".equals(isNew);
    }

    public boolean isMobileType() {
        return "mobile".equals(originType);
    }

    public boolean isLinkOpenInApp() {
        return "1".equals(openInSelneLio);
    }

    public boolean dubbingEnable() {
        return 1 == isDubbing;
    }

    /**
     * A null or empty status counts as passed, as does "pass"; "pending" and "reject" do not.
     */
    public boolean isPassed() {
        return "pass".equals(verifyStatus) || verifyStatus == null || verifyStatus.isEmpty();
    }

    public boolean isEffectFlow() {
        return isAutoEffect();
    }

    /**
     * An empty URL is ignored; otherwise every dynamic text item receives the new avatar.
     */
    public void updateUserAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) return;
        for (MDynamicText text : dynamicText) {
            text.updateUserAvatar(avatarUrl);
        }
    }

    public String topicGuideWord;//相似模版主题创建引导文案

    /**
     * Sizes supplied by data are kept, except for h5 items, which always get 640 x 1008 because
     * that check runs after and regardless of the first. When a side is zero, lite items get 480 x
     * 480, videoShape 1 items get 540 x 960, and other shapes stay unchanged.
     */
    public void parseSize() {
        if (width == 0 || height == 0) {
            if (isLite()) {
                width = 480;
                height = 480;
            } else if (isWechatVideo()) {
                width = 540;
                height = 960;
            }
        }

        if (isH5()) {
            width = 640;
            height = 1008;
        }
    }

    /**
     * Splits on ";": "a;b" gives [a, b], "a;b;" also gives [a, b] because split drops trailing
     * empty strings, "a" gives [a], and null or "" gives an empty list.
     */
    public List<String> getTiktokSubjectList() {
        List<String> tiktokSubjectList = new LinkedList<>();
        if (tiktokSubject != null && tiktokSubject.contains(";")) {
            tiktokSubjectList.addAll(Arrays.asList(tiktokSubject.split(";")));
        } else if (!(TextUtils.isEmpty(tiktokSubject))) {
            tiktokSubjectList.add(tiktokSubject);
        }

        return tiktokSubjectList;
    }

    /**
     * Two topics are equal when their ids match, whatever their other fields; hashCode uses id
     * too, so the pair stays consistent in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MTopic mTopic = (MTopic) o;
        return Objects.equals(id, mTopic.id);
    }

    /**
     * Templates use isDeleted and short videos use their shortVideo flag; other resource types, or
     * a short video without a shortVideo object, count as not deleted.
     */
    public boolean isDeletedStatus() {
        if (isTopic()) {
            return isDeleted;
        } else if (isShortVideo()) {
            if (shortVideo != null) {
                return shortVideo.isDeleted();
            }
        }

        return false;
    }

    /**
     * Mirrors isDeletedStatus, but the fallback is true, so unknown types count as passed.
     */
    public boolean isPassedStatus() {
        if (isTopic()) {
            return isPassed();
        } else if (isShortVideo()) {
            if (shortVideo != null) {
                return shortVideo.isPassed();
            }
        }

        return true;
    }

    /**
     * For short videos a ShortVideo is created when missing so that the flag is kept; for any
     * other resource type the call does nothing.
     */
    public void setDeletedStatus(Boolean status) {
        if (isTopic()) {
            this.isDeleted = status;
        } else if (isShortVideo()) {
            if (shortVideo == null) {
                shortVideo = new ShortVideo();
            }
            shortVideo.setDeleted(status);
        }
    }

    public void setIsAlwaysAdReward(String isAlwaysAdReward) {
        this.isAlwaysAdReward = isAlwaysAdReward;
    }

    public void setAutoShoot(boolean autoShoot) {
        isAutoShoot = autoShoot;
    }

    private boolean isAutoShoot = false;


    public boolean isAutoShoot() {
        return isAutoShoot;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * A null list, for example one set through setMaterialIds(null), is replaced with a stored
     * empty list, so later additions are kept.
     */
    public List<String> getMaterialIds() {
        if (materialIds == null) {
            materialIds = new LinkedList<>();
        }
        return materialIds;
    }

    public void setMaterialIds(List<String> materialIds) {
        this.materialIds = materialIds;
    }

    public List<TopicSimple> getSimilarTopics() {
        if (similarTopics == null) {
            similarTopics = new LinkedList<>();
        }
        return similarTopics;
    }

    public void setSimilarTopics(List<TopicSimple> similarTopics) {
        this.similarTopics = similarTopics;
    }

    /**
     * 用给定模板的资源字段覆盖当前模板的资源字段
     *
     * @param topic 资源来源模板
     */
    public void updateResource(MTopic topic) {
        // Assigns references, so afterwards both topics share the same dynamicText list and edits
        // through one show in the other.
        this.footageHash = topic.footageHash;
        this.footageUrl = topic.footageUrl;
        this.encryptCipher = topic.encryptCipher;
        this.dynamicText = topic.dynamicText;
        this.isNeedUploadAvatar = topic.isNeedUploadAvatar;
    }

}

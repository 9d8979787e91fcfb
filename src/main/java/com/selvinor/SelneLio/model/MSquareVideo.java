/*
 * Models one item of a video feed, which the type string marks as a normal video, an inline ad, a
 * question, a topic video or a live item. For playback, the H.265 URL is used when present, with
 * videoUrl as the fallback, while getDownloadVideoUrl returns videoUrl alone. Identity rests on
 * publishEntity when it is set and on id otherwise, and equals and hashCode make that same choice.
 * Nested classes carry music, uploader, designer, question and explanation-video details, and
 * revertMuser copies the uploader fields into a Muser.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;

import app.ad.AdInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MSquareVideo extends ModelBase {
    private static final long serialVersionUID = 3370078160429712338L;

    public String id;
    public String liveId;
    public String type;
    public int itemType;
    public String createdAt;
    public int width;
    public int height;
    public String imageUrl;
    public String originalImageUrl; //引入  原始封面，作为大封面最后的兜底
    /**
     * Private, so reads go through getBestVideoUrl or getDownloadVideoUrl and writes through
     * setVideoUrl.
     */
    private String videoUrl;
    public String materialVideoUrl;
    /**
     * Starts as "" rather than null, so hasH265VideoUrl is false until a non-empty URL is set.
     */
    private String h265VideoUrl = ""; //视频url（h265编码）
    public float duration; //视频时长 s
    public String name; //视频描述
    public String desc;
    public String brief = ""; //视频简介

    public MH5Share h5Share = new MH5Share();
    public MWxLiteShare wxLiteShare;

    public long shareCount; //转发量
    public long commentCount; //评论量
    public long likesCount; //喜欢量
    public long playCount; //观看量
    public VideoMusicInfo musicInfo = new VideoMusicInfo(); //音乐
    public VideoUserInfo userInfo; //用户信息

    public boolean isLiked; //是否喜欢
    public boolean collected; //是否收藏了这个视频

    public String userId;
    public int weight;
    public boolean isDeleted;

    public List<String> tags;
    public boolean allowDownload = true;
    public String topicId;
    public String topicName;
    public List<SubjectTag> subjectTags; //属于哪些主题

    public String propsId;
    public String propsName;

    @Nullable
    public DesignerInfo designerInfo;

    public boolean isOriginal;//是否是原创视频（道具使用）

    // 提问类型
    public QuestionInfo question;
    //已经领奖
    public Long answerCount;

    /**
     * Being transient, the ad object is skipped by Java serialization and is null in a
     * deserialized copy.
     */
    public transient AdInfo combineNativeAd;
    public boolean isThirdAd;
    public String mTTDrawFeedAdId;
    /** The loaded draw-feed ad for this slot (set by the detail ad manager, not serialized). */
    public transient com.bytedance.sdk.openadsdk.TTDrawFeedAd mTTDrawFeedAd;
    public String log_id = "";
    public String retrieve_id = "";
    public ExplainVideo explainVideo; //视频讲解

    public String visibleType = "";

    /**
     * When set, this decides equals and hashCode in place of id.
     */
    public Serializable publishEntity;

    /**
     * Being transient, this field is skipped by Java serialization and comes back false, not true,
     * in a deserialized copy, because field initializers do not run then.
     */
    public transient boolean isUpdateVideoStatus = true;
    //视频被删除 视频被锁定
    public boolean isInvalid;


    public String detailButton;
    public String linkUrl;
    public boolean enableIntime;
    public boolean isAdGoodsPaid;
    //需要购买的视频
    public String buyQuote = "";
    public String paidQuote = "";
    public String linkType;
    //色彩话题视频
    public boolean isHomeWork;

    public String materialType;
    //即时视频
    public long intimeCount;

    //视频的原视频id
    public String intimeOriginId;

    public static class ExplainVideo extends ModelBase {

        private static final long serialVersionUID = -94967894L;

        public String videoUrl;
        public int width;
        public int height;
        public float duration;
    }

    public static class VideoMusicInfo extends ModelBase {
        private static final long serialVersionUID = -107L;

        public String id;
        public String name;
        //musicSource取值：
        // song 从默认歌曲库选取
        // originMusic 用户上传的原始音乐
        // uploadMusic 用户在做视频的时候主动替换了一个音乐
        public String musicSource;
    }

    //视频专用
    public static class VideoUserInfo extends ModelBase {
        private static final long serialVersionUID = -43L;

        public boolean isLiving = false;

        public String name;
        public String avatarUrl;
        //单项关注类型
        public boolean concerned;
        public int userNo;
    }

    public static class DesignerInfo extends ModelBase {
        private static final long serialVersionUID = -84L;

        public String id;
        public String name;
    }

    /**
     * Returns "" only when userInfo is null; if userInfo exists but has no avatarUrl, the result
     * is null, unlike getUserName, which also checks the name.
     */
    public String getAvatarUrl() {
        return this.userInfo != null ? this.userInfo.avatarUrl : "";
    }

    /**
     * Returns "" when either userInfo or its name is null.
     */
    public String getUserName() {
        return (this.userInfo != null && this.userInfo.name != null) ? this.userInfo.name : "";
    }

    /**
     * Objects.equals keeps a null type from throwing; a null type matches none of these type
     * checks.
     */
    public boolean isNormalVideo() {
        return Objects.equals(this.type, "video");
    }

    //判断是否为内嵌广告位
    public boolean isInternalAd() {
        return Objects.equals(this.type, "ad");
    }

    //是否为覆盖式视频
    public boolean isCoverInternalAd() {
        // Both checks must hold, so a normal video with linkType "cover" still gives false.
        return this.isInternalAd() && "cover".equals(this.linkType);
    }

    /**
     * Needs the question data as well as the type, so a "question" item with a null question is
     * not treated as a question video.
     */
    public boolean isQuestionVideo() { return Objects.equals(this.type, "question") && this.question != null; }

    /**
     * A "topic" item with a null or empty topicId gives false.
     */
    public boolean isTopicVideo() {
        return Objects.equals(this.type, "topic") && !TextUtils.isEmpty(this.topicId);
    }

    public boolean isLive() {
       return "liveVideo".equals(type) || "liveAudio".equals(type);
    }

    //获取待下载的视频路径
    public String getDownloadVideoUrl() {
        return this.videoUrl;
    }

    /** 待选择的视频播放最佳路径 */
    public String getBestVideoUrl() {
        // With h265VideoUrl set to "" this returns videoUrl; a non-empty h265VideoUrl wins even
        // when videoUrl is also set.
        return TextUtils.isEmpty(h265VideoUrl) ? videoUrl : h265VideoUrl;
    }

    public boolean hasH265VideoUrl() {
        return !TextUtils.isEmpty(h265VideoUrl);
    }

    public void setH265VideoUrl(String h265VideoUrl) {
        this.h265VideoUrl = h265VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Copies uploader data into a new Muser. The id comes from userId even when userInfo is null,
     * and the number, avatar, name and follow flag are copied only when userInfo exists.
     */
    public Muser revertMuser() {
        Muser muser = new Muser();
        muser.id = this.userId;
        if (this.userInfo != null) {
            muser.userNo = this.userInfo.userNo;
            muser.avatar = this.userInfo.avatarUrl;
            muser.name = this.userInfo.name;
            muser.relation.concerned = this.userInfo.concerned;
        }
        return muser;
    }

    public static class QuestionInfo extends ModelBase {
        private static final long serialVersionUID = -92486010L;

        public String id;
        //问题标题
        public String problem;
        //是否已回答问题
        public boolean hasAnswer;
        //问题类型：simple 简单问题，single,question单个正确答案问题
        public String type;
        public List<QuestionOptions> options;
        public AnswerInfo answerInfo;
        public int answer; //0 代表不正确的答案,1 代表正确的答案
        public String buttonText;
        public String afterAnswerButtonText;
        public int popTime;


        public boolean isSimpleQuestion() {
            // TextUtils.equals accepts a null type and then simply returns false.
            return TextUtils.equals("simple", type);
        }

        public boolean isSingleQuestion() {
            return TextUtils.equals("single", type);
        }

        public String getButtonText() {
            // Falls back to a fixed default label when buttonText is null or empty.
            return TextUtils.isEmpty(buttonText) ? "我来说一说" : buttonText;
        }

        /**
         * Fallback chain: afterAnswerButtonText first, then buttonText, then the fixed default
         * label.
         */
        public String getAnswerButtonText() {
            return TextUtils.isEmpty(afterAnswerButtonText) ? getButtonText() : afterAnswerButtonText;
        }

        public static class AnswerInfo extends ModelBase {
            private static final long serialVersionUID = -7143284449587113713L;

            //结果描述
            public String result;
            public int userAnswer; //0表示不正确,1表示正确
        }

        public static class QuestionOptions extends ModelBase {
            private static final long serialVersionUID = -90000047L;

            //答案描述
            public String value;
            public int key; //0表示不正确,1表示正确
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The other object's publishEntity picks the branch: if it is set, the result is its
        // equals against this.publishEntity. Otherwise the two are equal when they are the same
        // instance or have equal ids, so two items with null publishEntity and id "a" are equal,
        // as are two with null ids.
        if (obj instanceof MSquareVideo) {
            Serializable entity = ((MSquareVideo) obj).publishEntity;
            if (entity != null) return entity.equals(this.publishEntity);
            return obj == this || Objects.equals(((MSquareVideo) obj).id, this.id);
        }
        // Any argument that is not an MSquareVideo falls back to the superclass equals.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares: publishEntity when present, else id, where a
        // null id hashes to 0.
        return publishEntity != null ? publishEntity.hashCode() : Objects.hashCode(this.id);
    }

    public boolean isPrivateVideo() {
        return "private".equals(this.visibleType);
    }

    /**
     * When DataKits.isEmpty reports subjectTags empty, this returns a new empty list. Otherwise it
     * copies each tag's name in order into a new list sized to match, null names included.
     */
    public ArrayList<String> getSubjectTags() {
        if (DataKits.isEmpty(subjectTags)) return new ArrayList<>(0);
        ArrayList<String> list = new ArrayList<>(subjectTags.size());
        for (SubjectTag tag : subjectTags) {
            list.add(tag.name);
        }
        return list;
    }

    /**
     * Returns the stored list itself, not a copy, so changing the result changes tags. The cast
     * requires tags to be an ArrayList at run time; any other List type throws ClassCastException.
     */
    public ArrayList<String> getTags() {
        if (DataKits.isEmpty(tags)) return new ArrayList<>(0);
        return (ArrayList<String>) tags;
    }

    /**
     * Needs an explanation video with a non-empty URL and a positive duration; a duration of 0 or
     * a missing URL gives false.
     */
    public boolean hasExplainVideo() {
        return this.explainVideo != null && !TextUtils.isEmpty(explainVideo.videoUrl) && this.explainVideo.duration > 0.0f;
    }

}

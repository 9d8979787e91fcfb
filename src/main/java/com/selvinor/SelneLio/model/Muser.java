/*
 * Holds a user profile as public fields with mostly non-null defaults: server data, counters, and
 * nested service, account and share objects, followed by flags filled on the client. Identity
 * rests on id, which both equals and hashCode use. Helper methods derive display values from these
 * fields: the VIP state from isVip, the pass text from service.vipPassDate, the coin count from
 * account and the total likes from three counters. The login mark lives in a private field that
 * only setUserLoginTypeSNS changes.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class Muser extends ModelBase implements Cloneable {

    private static final long serialVersionUID = 2034115041510836833L;
    public static final int GENDER_TYPE_PRIVATE = 0;//保密
    public static final int GENDER_TYPE_MALE = 1;//男
    public static final int GENDER_TYPE_FEMALE = 2;//女

    public static final int LOGIN_TYPE_SNS = 256;
    public String id = "";
    public String username = "";
    public String name = "";
    public String email = "";
    public String mobilePhoneNumber = "";
    public long topics;
    public String sign = "";
    public int timelines;
    public String address = "";
    public int gender;//1男、2女
    public String birth = "";
    public int likes;
    public int feeds;
    public String avatar = "";
    public String thumbnailAvatar = "";
    public String hdAvatar = "";
    public boolean emailVerified;
    public boolean mobilePhoneVerified;
    public long sales;
    public String region = "";
    public String shortName = "";
    public String loginType = "";
    public String sessionToken = "";
    public String authToken = "";
    public boolean identified;
    public boolean isDesigner;
    public boolean setNickname;
    public boolean setMobilePhoneNumber;
    public boolean setPassword;
    public boolean tryOutService;

    public int type;// 用户类型8大哥 9大神 10内部大神
    public String isVip = "0";//"1" 会员，"-1"过期,"0"非会员
    public MService service = new MService();
    public MAccount account = new MAccount();
    public int favorites = 0;// 点赞数量
    public String realNameVerify;// 实名验证
    /**
     * Defaults to an immutable empty list, so adding to it throws; assign a new list instead.
     */
    public List<String> pushTags = Collections.emptyList();// 推送可能需要用的字段，外部不要自己修改这个字段
    /**
     * transient, so it is not serialized; after Java deserialization it is null rather than the
     * empty list, because field initializers do not run then.
     */
    public transient List<MuserTitle> titles = Collections.emptyList();// 称号(普通版没有)
    public String installId = "";// 用来统计安装的
    public int userNo;//展示唯一id
    public String shareUrl = "";//分享链接
    public String backgroundUrl = "";//背景图
    public MWxLiteShare wxLiteShare = new MWxLiteShare();//b端分享参数
    public MH5Share h5Share = new MH5Share();//h5分享参数
    public MRelation relation = new MRelation();//总关系
    public MCounter counter = new MCounter();//统计
    public int fansCount;//粉丝数量
    public int intimeCount;//互关数量
    public int followers;//粉丝总数
    public int followees;//关注总数
    public int wonTimelineLikesCount;//获得的点赞
    public int circleFeedCount;//帖子数量
    public int circleFeedLikesCount;//帖子赞
    public int concernCount;//好友数量
    public int ownChannels;//频道数量
    public int timelineCount;//动态数量
    public int timelineLikes;
    public int timelineLikesCount;//动态点赞
    public int wonTopicLikesCount;//话题点赞
    public int topicLikesCount;//留言墙点赞
    public int wonFlowerCount;//获得的花朵数量
    //-------------------------------以下client 填充-----------------------------------------
    @Deprecated
    public boolean isMe;//没用到
    public boolean isFollowed;// client
    public boolean isNewbie;//新用户
    public boolean isAuthor;//是否是作者
    public boolean isPullBlack;
    public int secretFeeds;//私密视频数量
    public int feedLikes;
    public int unReadFolloweesMessages, unReadCommentMessages, unReadLikesMessages, unReadMessages;// local
    public int unReadSystemMessage;
    public int plays; // client
    public int status;// client  1 是正常  2不允许评论，不能上传视频  3 封号
    public int channels;
    public boolean isLiving = false;
    public boolean concerned = false;
    public float profileFinishedPercent;//用户页面完成百分比
    public boolean isDesignerInternal = false; //是内部大神
    public boolean hasChildLock = false;
    public boolean hasChildLockPassword = false;
    /**
     * Changed only by setUserLoginTypeSNS, so it stays 0 until that is called.
     */
    private int userLoginType;
    public int isSubscribedVip;//1已经订阅

    /**
     * True for the same reference or for another Muser with an equal id; the other user's id is
     * dereferenced, so it must not be null.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o) || (o instanceof Muser && ((Muser) o).id.equals(id));
    }

    /**
     * Consistent with equals: users with equal ids share a hash, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * Keeps the text before the first space of service.vipPassDate, so "a b" gives "a", and
     * returns an empty string when no pass date is loaded.
     */
    public String getUserVipPassData() {
        if (isUserVipPassDateEmpty()) {
            return "";
        }
        return service.vipPassDate.split(" ")[0];
    }

    /**
     * Only the exact string "1" counts as VIP; "-1" and "0" do not.
     */
    public boolean isUserVip() {
        return "1".equals(isVip);
    }

    /**
     * 用户Vip是否已成功加载了用户信息
     *
     * @return 若未加载则true，反之为false
     */
    public boolean isUserVipPassDateEmpty() {
        return service == null || service.vipPassDate == null || TextUtils.isEmpty(service.vipPassDate);
    }

    public void setUserLoginTypeSNS() {
        userLoginType = LOGIN_TYPE_SNS;
    }

    public boolean isUserLoginTypeSNS() {
        return userLoginType == LOGIN_TYPE_SNS;
    }

    public boolean isHasChildLock() {
        return hasChildLock;
    }

    public void setHasChildLock(boolean hasChildLock) {
        this.hasChildLock = hasChildLock;
    }

    public boolean isHasChildLockPassword() {
        return hasChildLockPassword;
    }

    public void setHasChildLockPassword(boolean hasChildLockPassword) {
        this.hasChildLockPassword = hasChildLockPassword;
    }

    /**
     * Returns 0 when account has been set to null.
     */
    public int getUserCoin() {
        if (account == null) {
            return 0;
        }
        return account.coin;
    }

    /**
     * String.split treats the separator as a regex, but the middle dot has no special meaning, so
     * "A·B·C" gives three parts and an empty region gives one empty string.
     */
    public String[] getRegionData() {
        return region.split(REGION_SEPARATE);
    }

    public static final String REGION_SEPARATE = "·";
    /**
     * Sums the timeline, topic and circle-post like counters; wonTimelineLikesCount and the other
     * won counts are not included.
     */
    public int getTotalLikeCount() {
        return timelineLikesCount + topicLikesCount + circleFeedLikesCount;
    }

    public List<MuserTitle> getTitles() {
        return titles;
    }

    public boolean isSubscribed() {
        return isSubscribedVip == 1;
    }

    /**
     * A non-empty phone number counts as identified even when the identified flag is false.
     */
    public boolean isIdentified() {
        return !TextUtils.isEmpty(mobilePhoneNumber) || identified;
    }

    /**
     * Only the exact value "passed" counts; null gives false.
     */
    public boolean isRealName() {
        return realNameVerify != null && realNameVerify.equals("passed");
    }
}

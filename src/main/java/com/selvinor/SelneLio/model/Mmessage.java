/*
 * Carries one notification as public fields, where type selects one of the TYPE_ codes below and
 * target holds the id, size and links of the item it points at. The codes are grouped by tens: 10s
 * for mentions, 20s for comments and message-wall events, 30s for follows, 40s for likes, 50s for
 * replies, 80s for post events and 100s for invitations. Mtarget is a non-static inner class, so
 * each instance keeps a reference to its enclosing message.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public class Mmessage extends ModelBase {
    private static final long serialVersionUID = 4176212956142872160L;
    public static final int TYPE_VIDEO_CALL = 10;// 视频评论@
    public static final int TYPE_TOPIC_CALL = 11;// 话题评论@
    public static final int TYPE_VIDEO_COMM = 20;// 视频评论
    public static final int TYPE_TOPIC_COMM = 21;// 话题评论
    public static final int TYPE_TOPIC_MSG  = 22;// 留言墙评论
    public static final int TYPE_TOPIC_ANSWER  = 23;// 留言墙评论回复
    public static final int TYPE_TOPIC_MSG_PASS  = 24;// 留言墙审核通过
    public static final int TYPE_TOPIC_MSG_NO_PASS  = 25;// 留言墙审核没通过

    public static final int TYPE_VIDEO_REPLY_COMM = 50;// 视频评论回复
    public static final int TYPE_TOPIC_REPLY_COMM = 51;// 话题评论回复

    public static final int TYPE_VIDEO_ZAN = 40;// 视频点赞
    public static final int TYPE_TOPIC_ZAN = 41;// 话题点赞

    public static final int TYPE_ATTENTION_USER = 30;// 关注用户的通知
    public static final int TYPE_ATTENTION_CHANNEL = 31;// 关注频道的通知

    public static final int TYPE_ACT_INVITE = 100;// 活动邀请
    public static final int TYPE_ACT_PASS = 101;// 邀请通过   接受活动邀请
    public static final int TYPE_ACT_NO_PASS = 102;// 邀请没结果
    public static final int TYPE_ACT_VOTE = 103;// 私信投票

    public static final int TYPE_FRIEND_JOIN_DP = 60;// 好友加入抖拍

    public static final int TYPE_GOD_COMM = 70;// 神评

    public static final int TYPE_POSTS_CALL = 80;// 动态评论@它

    public static final int TYPE_POSTS_COMM = 81;// 动态评论

    public static final int TYPE_REPLY_COMM = 82;// 评论回复

    public static final int TYPE_REPLY_RECOMM = 83;// 评论回复@它

    public static final int TYPE_ZAN_POSTS = 84;// 赞了动态

    public static final int TYPE_ZAN_COMM = 85;// 赞了评论

    public static final int TYPE_ZAN_RECOMM = 86;// 赞了评论回复

    public static final int TYPE_POSTS_EXPL = 87;// 合拍动态相关

    public static final int TYPE_VIP_EXPIRE = 90;// vip到期

    public String id;
    public Muser userId;
    public String message;
    public int type;
    public String createdAt;
    public int messageNo;
    public Mtarget target;
    public boolean isDp;
    public Muser actId;

    /**
     * Both version bounds default to empty strings, not null.
     */
    public String minVersionRequire = ""; // 最小支持的版本号
    public String maxVersionRequire = "";// 最大支持的版本号


    /**
     * Non-static inner class: creating one needs an existing Mmessage instance, and because the
     * outer class is Serializable the enclosing message is written out along with it.
     */
    public class Mtarget implements Serializable {
        private static final long serialVersionUID = -1528133747508968739L;
        public String id = "";
        public int width;
        public int height;
        public String commentId = "";
        public String imageUrl = "";
        public String url="";
    }
}

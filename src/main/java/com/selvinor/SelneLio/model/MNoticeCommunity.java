/*
 * Describes one community notice: who sent it, when, and the object it relates to, with nested
 * types for the sender and the related object.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import com.prilanor.android.module.entity.BaseEntity;

public class MNoticeCommunity extends ModelBase {
    private static final long serialVersionUID = -4424878136708157920L;
    public boolean concerned;
    public String content;
    public String createdAt;
    public String eventDescribe;
    public int followType;
    public String fromUserId;
    public FromUserInfo fromUserInfo;
    public boolean isNew;
    public RelationObject relationObject;

    public static class FromUserInfo implements BaseEntity {
        public String avatarUrl;
        public String name;
    }

    /**
     * Its checks classify the related object by type string for circle, topic and short video, and
     * by a non-empty replyId for a comment reply, which can be true together with any type check.
     */
    public static class RelationObject implements BaseEntity {
        public String circleFeedId;
        public String circleId;
        public String commentId;
        public String imageUrl;
        public Boolean isDeleted;
        public String originType;
        public String replyId;
        public String shortVideoId;
        public String topicId;
        public String type;

        public boolean isCircle() {
            return "circle".equals(this.type);
        }

        public boolean isCommentReply() {
            return !TextUtils.isEmpty(this.replyId);
        }

        public boolean isTopic() {
            return "topic".equals(this.type);
        }

        public boolean isVideo() {
            return "shortVideo".equals(this.type);
        }
    }

    /**
     * Creates both nested objects so fromUserInfo and relationObject are not null on a fresh
     * notice.
     */
    public MNoticeCommunity() {
        this.fromUserInfo = new FromUserInfo();
        this.relationObject = new RelationObject();
    }
}

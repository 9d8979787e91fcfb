/*
 * Holds one comment as public fields, with nested CommentDetails for the parent comment and a
 * reply, and a Muser as author. Each of the three constructors first blanks every String field;
 * the two that take arguments then copy the given values over them.
 */
package com.selvinor.SelneLio.model;

public class CommentDetails extends ModelBase {

    public String isDisLiked;
    public String isLiked;
    public String isReplie;
    public String isHot;
    /**
     * Self-typed, so a reply can carry its own nested reply or comment; nothing in this class
     * limits the depth.
     */
    public CommentDetails reply;
    public int dislikes;
    public int likes;
    public int reviews;
    public String shareUrl;
    public String shareImageUrl;
    public String shareText;
    public String shareTitle;
    public CommentDetails comment;
    public String createdAt;
    public String content;
    public String videoUrl;
    public String imageUrl;
    public Muser userId;
    public String commentNo;
    public String id;
    public String no;

    public CommentDetails() {
        isDisLiked = "";
        isLiked = "";
        isReplie = "";
        isHot = "";
        shareUrl = "";
        shareImageUrl = "";
        shareText = "";
        shareTitle = "";
        createdAt = "";
        content = "";
        videoUrl = "";
        imageUrl = "";
        commentNo = "";
        id = "";
        no = "";
    }

    /**
     * Every String is blanked first and the eight arguments are copied over afterwards, so a null
     * argument leaves its field null, not empty. The argument order differs from the field order:
     * content and id come before isLiked.
     */
    public CommentDetails(Muser userId, String shareUrl, String shareTitle, String shareText, String shareImageUrl, String content, String id, String isLiked) {
        isDisLiked = "";
        this.isLiked = "";
        isReplie = "";
        isHot = "";
        this.shareUrl = "";
        this.shareImageUrl = "";
        this.shareText = "";
        this.shareTitle = "";
        createdAt = "";
        this.content = "";
        videoUrl = "";
        imageUrl = "";
        commentNo = "";
        this.id = "";
        no = "";
        this.userId = userId;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareImageUrl = shareImageUrl;
        this.content = content;
        this.isLiked = isLiked;
        this.id = id;
    }

    /**
     * Uses the same blank-then-assign steps as the share constructor but takes only content, id
     * and author, so all sharing and status fields stay empty.
     */
    public CommentDetails(String content, String id, Muser userId) {
        isDisLiked = "";
        isLiked = "";
        isReplie = "";
        isHot = "";
        shareUrl = "";
        shareImageUrl = "";
        shareText = "";
        shareTitle = "";
        createdAt = "";
        this.content = "";
        videoUrl = "";
        imageUrl = "";
        commentNo = "";
        this.id = "";
        no = "";
        this.content = content;
        this.id = id;
        this.userId = userId;
    }
}

/*
 * Holds one system notice: a title, a read flag and content whose kind is one of the three
 * CONTENT_TYPE constants, plus the sender's name and avatar and a width, height and image URL in
 * extInfo. Both nested objects start non-null, so callers can read their fields without a null
 * check.
 */
package com.selvinor.SelneLio.model;

public class MNoticeSystem extends ModelBase {

    public static final String CONTENT_TYPE_TEXT = "text";//文字
    public static final String CONTENT_TYPE_IMAGE = "image";//图片
    public static final String CONTENT_TYPE_VIDEO = "video";//视频

    private static final long serialVersionUID = 5182471536222201715L;

    public String linkUrl;

    public String fromUserId;
    //标题
    public String title;
    //是否未读
    public boolean isNew;
    //内容类型（text, image, video）
    public String contentType;
    //内容
    public String content;

    public String createdAt;


    public FromUserInfo fromUserInfo = new FromUserInfo();

    public ExtInfo extInfo = new ExtInfo();


    public static class FromUserInfo extends ModelBase {
        private static final long serialVersionUID = 5182471536222201715L;
        public String name;
        public String avatarUrl;
    }

    public static class ExtInfo extends ModelBase {
        private static final long serialVersionUID = 5182471536222201715L;
        public int width;
        public int height;
        public String imageUrl;
    }

}

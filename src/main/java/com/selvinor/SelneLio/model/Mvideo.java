/*
 * Holds one video record: media URLs, size, counters, the linked user, topic and music, and ad
 * markers. Two kinds of ad are told apart: isNormalAd checks for an attached AdView object, and
 * isInternalAd checks the server flag isAd. getRatio and the ad constructor share parseSize, which
 * gives a missing size a default that depends on whether an AdView is attached. The use and by
 * helpers check that a linked object is present with a non-empty name and id.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.core.AdView;

public class Mvideo extends ModelBase {

    /**
     * Visibility values compared against status, as Mdynamic.isPrivate does with VISIBLE_PRIVATE.
     */
    public static final int VISIBLE_PUBLIC = 0;
    public static final int VISIBLE_PROTECT = 1;
    public static final int VISIBLE_PRIVATE = 2;

    private static final long serialVersionUID = 6075011050261880406L;

    public String id;
    public Muser userId;
    public String videoUrl;
    public String poster;
    public String previewUrl;
    public int width;
    public int height;
    public int status;
    public String content = "";
    public String brief = "";
    public String thumbUrl;//缩略图
    public String imageUrl;//缩略图 如果没有缩略图的话用原图
    public String webpImageUrl;
    public int plays;
    public int likes;
    public int dislikes;
    public int shares;
    public int forwards;
    public int comments;
    public String createdAt;
    public MTopic topicId;
    public Mmusic musicId;
    public String footageHash = "";// ffmepg 分析字符串
    public int contentSupportUrl;
    public String shareUrl;
    public String linkUrl;//链接地址
    public int[] location;//坐标
    public String type;//   0普通视频;1推广视频
    public int isGoods;//视频是否是商品，0 不是 1是
    public MvideoExtra extra;//拓展字段
    public String parentId;//合拍ID
    public int replies;//回复次数
    public int source = 0;//来源    0为抖拍   1为抖音
    public int remake;// 是否可以再制（用于显示再制入口）  0-否   1-是
    //是否已推荐   内容运营可以推荐视频 在附近或黑马附近可以获取到此字段，此字段在检索的时候优先展示或取得黑马或附近资源 取值 0 表示未推荐 1表示已推荐
    public int isFeatured = 0;
    // 是否是广告  0 不是  1是广告
    public int isAd;
    public String adNo ;
    /**
     * transient, so a deserialized copy has no AdView and isNormalAd returns false for it.
     */
    public transient AdView ad;
    public boolean isGodComment;//是否是神评
    public boolean isLiked;// 当前用户是否点赞
    public boolean isModel; //是否是模板
    public boolean isDisliked;

    public Mvideo(){}

    /**
     * Wraps an AdView as a feed item and fills in the size at once, so it starts as 160x90.
     */
    public Mvideo(@NonNull AdView ad){
        this.ad = ad;
        parseSize();
    }

    public boolean isNormalAd(){
        return ad != null;
    }

    public boolean isInternalAd(){
        return 1 == isAd;
    }

    /**
     * Clickable only when the support flag equals 1 and a link URL is present.
     */
    public boolean isClickable(){
        return 1 == contentSupportUrl&& !TextUtils.isEmpty(linkUrl);
    }

    /**
     * Width over height after the default size is filled in: an AdView item with no size gives
     * 160/90, about 1.78, and any other gives 1.0.
     */
    public float getRatio() {
        parseSize();
        return width * 1.0f / height;
    }

    private void parseSize() {
        // Runs only when either dimension is 0, so a real size is never overwritten.
        if (width == 0 || height == 0) {
            if(isNormalAd()){
                width = 160;
                height = 90;
            }else {
                width = 480;
                height = 480;
            }
        }
    }

    public boolean useMusic(){
        return musicId!=null&&!TextUtils.isEmpty(musicId.name)&&!TextUtils.isEmpty(musicId.id);
    }

    public boolean bySomeOne(){
        return userId!=null&&!TextUtils.isEmpty(userId.name)&&!TextUtils.isEmpty(userId.id);
    }

    /**
     * Also requires the author to pass bySomeOne, so an author with an empty name never matches,
     * even if the id does.
     */
    public boolean bySomeOne(@NonNull String id){
        return bySomeOne()&&userId.id.equals(id);
    }

    public boolean useTopic(){
        return topicId!=null&&!TextUtils.isEmpty(topicId.name)&&!TextUtils.isEmpty(topicId.id);
    }

}

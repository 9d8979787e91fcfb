/*
 * Holds one post as a serializable record of public fields: share data, counters, media size, and
 * the nested user and video objects. getRatio repairs a missing size before dividing. Equality and
 * hashing both key on id, so lists and sets treat two copies of the same post as one.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import ad.core.AdView;

public class Mdynamic extends ModelBase {

    private static final long serialVersionUID = -9016013876849033640L;
    public String id;
    public int no;
    public Muser userId;
    public String shareTitle;
    public String shareText;
    public String shareUrl;
    public String shareImageUrl;
    public String webpImageUrl;
    public int type;//1 视频 2 图片
    public int replies;//回复次数
    public int likes;//赞
    public int dislikes;
    public String content = "";
    public String poster;//封面图
    public String imageUrl;//缩略图 如果没有缩略图的话用原图
    public int width;
    public int height;
    /**
     * transient, so it is dropped when the object is serialized and comes back null.
     */
    public transient AdView ad;
    public boolean isCreator = false;
    public boolean isH5 = false;//是否是h5游戏
    public String myUserId;
    public int status;//1 正常 2这条帖子已经被移到隐私空间 3改帖子已经删除
    public long updateTime;
    public int comments;
    public int reviews;
    public int isRemake;//是否允许再制：0 表示不能再制，1 表示有条件可再制
    public int shares;
    public int introSourc = 0;//视频来源   0.拍摄 1.相册 2.模板
    public String createdAt;
    public String updatedAt;
    public int introLevel;//视频科灵等级 0:普通用户视频 1：科灵1视频 2：科灵2视频
    public boolean isLiked;
    public boolean isDisliked;
    public int reports;
    public boolean isFavorite;
    public Mvideo feedId;


    /**
     * Width over height after parseSize, so a zero dimension never divides: 0x720 becomes 480x480
     * and gives 1.0, while 720x1280 gives 0.5625.
     */
    public float getRatio() {
        parseSize();
        return width * 1.0f / height;
    }

    /**
     * Reads the status of feedId, so feedId must be set before this is called.
     */
    public boolean isPrivate() {
        return feedId.status == Mvideo.VISIBLE_PRIVATE;
    }

    private void parseSize() {
        if (width == 0 || height == 0) {
            width = 480;
            height = 480;
        }
    }

    /**
     * Equal for the same reference, or for another Mdynamic whose non-empty id matches; two posts
     * that both lack an id are equal only if identical.
     */
    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)){
            if (o instanceof Mdynamic) {
                Mdynamic mdynamic = (Mdynamic) o;
                if (!TextUtils.isEmpty(mdynamic.id) && mdynamic.id.equals(id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Matches equals: posts with the same id share a hash, and an empty or null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return TextUtils.isEmpty(id) ? 0 : id.hashCode();
    }
}

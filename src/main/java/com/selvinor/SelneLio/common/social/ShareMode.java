/*
 * Describes one extra entry for the share dialog: a type key, a string resource for its label and
 * a drawable resource for its icon, all set by the constructor. The string constants are the named
 * type keys; DialogShare holds these entries in shareModes.
 */
package com.selvinor.SelneLio.common.social;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

public class ShareMode implements Serializable {
    private static final long serialVersionUID = -3920371490483316801L;

    public static final String dislike = "dislike";//不感兴趣
    public static final String edit = "edit";//编辑
    public static final String clearCache = "clearCache";//清除缓存
    public static final String copy = "copy";//复制视频链接
    public static final String report = "report";//举报
    public static final String delete = "delete";//删除
    public static final String intime = "intime";//最新回答
    public static final String saveDraft = "saveDraft";//保存到草稿箱
    public static final String saveVideo = "saveVideo";//保存本地
    public static final String authority = "authority";//权限问答
    public static final int topic = 5;

    public ShareMode(String type, @StringRes int name, @DrawableRes int img) {
        this.type = type;
        this.name = name;
        this.image = img;
    }

    public String type = "";

    @StringRes
    public int name;

    @DrawableRes
    public int image;

    /**
     * Defaults to true; the constructor leaves it unchanged.
     */
    public boolean isAddWaterMarkTag = true;

}

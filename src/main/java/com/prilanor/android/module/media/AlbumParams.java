/*
 * Holds the album-picker options in one serializable object that cannot be changed after it is
 * built. The constructor copies each argument into a final field. columnCount is not a constructor
 * argument: it is copied from the static ALBUM_COLUMN_COUNT at the moment each instance is
 * created.
 */
package com.prilanor.android.module.media;

import androidx.annotation.Nullable;

import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

@Deprecated
public class AlbumParams implements Serializable {
    private static final long serialVersionUID = -4738055455737273826L;
    /** 扫描类型 */
    public final int scanType;

    /** 归类模式 */
    public final int assortMode;

    /** 列表显示方向 */
    public final int orderType;

    /** 列表显示列数 */
    public final int columnCount = AlbumParams.ALBUM_COLUMN_COUNT;

    /** 最多选择几个*/
    public final int pickCount;

    /** 选择返回模式 */
    public final boolean pickReturn;

    public final boolean pickBarEnable;

    public final boolean showCutBody;

    /** 是否加载广告 */
    public final boolean isLoadAd;

    /** 过滤器 */
    public final MediaScanner.MediaFilter filter;

    /** 裁剪参数 */
    public final VideoClipConfig videoClipConfig;

    /**
     * filter and videoClipConfig may both be null; all other values are stored exactly as passed.
     */
    public AlbumParams(int scanType, int assortMode, int orderType, int pickCount,
                       boolean pickReturn, boolean pickBarEnable, boolean showCutBody, boolean isLoadAd,
                       @Nullable MediaScanner.MediaFilter filter, @Nullable VideoClipConfig videoClipConfig){
        this.scanType = scanType;
        this.assortMode = assortMode;
        this.orderType = orderType;
        this.pickCount = pickCount;
        this.pickReturn = pickReturn;
        this.pickBarEnable = pickBarEnable;
        this.showCutBody = showCutBody;
        this.isLoadAd = isLoadAd;
        this.filter = filter;
        this.videoClipConfig = videoClipConfig;
    }

    /** 相册版列数 */
    public static int ALBUM_COLUMN_COUNT = 4;
}

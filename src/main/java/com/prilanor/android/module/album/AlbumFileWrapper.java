/*
 * Pairs a media file with a list-row type and an optional label, so that one album list can hold
 * both heading rows and data rows. The public flags are mutable per-row state that callers set
 * directly.
 */
package com.prilanor.android.module.album;

import com.prilanor.android.media.content.MediaFile;

import java.io.Serializable;

/**
 * 相册资源封装包装
 * 
 */
public final class AlbumFileWrapper implements Serializable {
    private static final long serialVersionUID = 8977248528355597670L;
    /**相册项目类型分组或标题*/
    public static final int ALBUM_ITEM_TYPE_LABEL = 1;
    /**相册项目数据*/
    public static final int ALBUM_ITEM_TYPE_DATA = 2;
    public boolean isAllCutBody;
    /**是否为相机*/
    public boolean isCamera;
    /**选中索引*/
    public int selectedIndex = -1;
    /**
     * Meant to hold ALBUM_ITEM_TYPE_LABEL (1) or ALBUM_ITEM_TYPE_DATA (2), but the constructor
     * accepts any int without checking.
     */
    private int itemType;
    private String label;
    private MediaFile mediaFile;

    public AlbumFileWrapper(int itemType, String label, MediaFile mediaFile) {
        this.itemType = itemType;
        this.label = label;
        this.mediaFile = mediaFile;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }
}

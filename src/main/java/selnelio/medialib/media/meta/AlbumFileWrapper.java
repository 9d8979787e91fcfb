/*
 * Wraps one album grid entry that is either a text label or a MediaFile; itemType, set once in the
 * constructor, tells which. Two public flags can be set by callers afterwards.
 */
package selnelio.medialib.media.meta;

import com.prilanor.android.media.content.MediaFile;

import java.io.Serializable;

/**
 * 描述： 相册中的媒体文件分装
 */
public final class AlbumFileWrapper implements Serializable {
    private static final long serialVersionUID = 8977248528355597670L;
    /**
     * ALBUM_ITEM_TYPE_LABEL：显示标签
     */
    public static final int ALBUM_ITEM_TYPE_LABEL = 1;
    /**
     * ALBUM_ITEM_TYPE_DATA：显示相片、视频
     */
    public static final int ALBUM_ITEM_TYPE_DATA = 2;
    /**
     * itemType : 媒体文件或者标签
     */
    private int itemType = -1;
    /**
     * labelStr ：当为label 时候显示的文本
     */
    private String label = "";
    /**
     * mediaFile : 媒体文件
     */
    private MediaFile mediaFile;

    public boolean isAllCutBody;

    public boolean isCamera;

    /**
     * Nothing ties itemType to the other arguments: a label entry may still carry a MediaFile.
     */
    public AlbumFileWrapper(int itemType, String labelStr, MediaFile mediaFile) {
        this.itemType = itemType;
        this.label = labelStr;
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

    /**
     * Only the label constant matches; DATA, -1 or any other value returns false.
     */
    public boolean isLabel() {
        return ALBUM_ITEM_TYPE_LABEL == itemType;
    }
}

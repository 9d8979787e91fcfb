/*
 * Serializable row model for an album list that pairs an item type with an optional label and
 * media file; the two constants give the type values for label rows and data rows, and the two
 * public flags are left for callers to set.
 */
package com.prilanor.android.module.music.model;

import com.prilanor.android.media.content.MediaFile;

import java.io.Serializable;

public final class AlbumFileWrapper implements Serializable {
    public static final int ALBUM_ITEM_TYPE_DATA = 2;
    public static final int ALBUM_ITEM_TYPE_LABEL = 1;
    private static final long serialVersionUID = 8977248528355597670L;
    public boolean isAllCutBody;
    public boolean isCamera;
    private int itemType;
    private String label;
    private MediaFile mediaFile;
    
    public AlbumFileWrapper(final int itemType, final String label, final MediaFile mediaFile) {
        this.itemType = itemType;
        this.label = label;
        this.mediaFile = mediaFile;
    }
    
    public int getItemType() {
        return this.itemType;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public MediaFile getMediaFile() {
        return this.mediaFile;
    }
}

package com.prilanor.android.entity.album;

import androidx.annotation.Nullable;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

import app.pager.ContainerPager;
import selnelio.medialib.media.meta.MediaOutputInfo;

/**
 * What an album picker scans and how it lets the user pick. scanType, assortMode and orderType
 * are MediaScanner's codes (scanType 0 images and videos, 1 images, 2 videos; assortMode 1 by
 * bucket; orderType 1 newest first). multiSelect lets several files be picked at once.
 */
public final class AlbumScanConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Decides on a file the user picks: true when the picker should take it no further (the
     * selector has handled it or refused it).
     */
    public interface AlbumSelector {
        boolean onSelect(MediaFile file);
    }

    public int scanType = 0;
    public int assortMode = 1;
    public int orderType = 1;
    public boolean multiSelect;

    public boolean matteEnable = true;
    public MatteType matteType = MatteType.BODY;
    public boolean canCamera = false;
    public String propsId = "";
    @Nullable
    public MediaOutputInfo output;

    @Nullable
    private MediaScanner.MediaFilter filter;
    @Nullable
    private AlbumSelector selector;
    @Nullable
    private ValueCallback<ContainerPager> tackPictureAction;

    public AlbumScanConfig() {
    }

    public AlbumScanConfig(int scanType, int assortMode, int orderType, boolean multiSelect) {
        this(scanType, assortMode, orderType, multiSelect, null);
    }

    public AlbumScanConfig(int scanType, int assortMode, int orderType, boolean multiSelect,
                           @Nullable MediaScanner.MediaFilter filter) {
        this.scanType = scanType;
        this.assortMode = assortMode;
        this.orderType = orderType;
        this.multiSelect = multiSelect;
        this.filter = filter;
    }

    @Nullable
    public MediaScanner.MediaFilter getFilter() {
        return filter;
    }

    public void setFilter(@Nullable MediaScanner.MediaFilter filter) {
        this.filter = filter;
    }

    @Nullable
    public AlbumSelector getSelector() {
        return selector;
    }

    public void setSelector(@Nullable AlbumSelector selector) {
        this.selector = selector;
    }

    /** Runs on the picker page when the user taps the camera item; null shows no camera action. */
    @Nullable
    public ValueCallback<ContainerPager> getTackPictureAction() {
        return tackPictureAction;
    }

    public void setTackPictureAction(@Nullable ValueCallback<ContainerPager> tackPictureAction) {
        this.tackPictureAction = tackPictureAction;
    }
}

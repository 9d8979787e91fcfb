/*
 * Shows a list of media files as a grid and returns a choice to the caller. While select mode is
 * off, tapping an item removes it from the matte store and hands it back right away. Either it is
 * passed to an earlier page as a one-item list, or the scan config's selector receives it. The
 * file list and the config arrive through ActivityKit binding keys. onPreload builds the adapter
 * and its check filter, then onSetupView attaches the adapter, the ad host and, when there are
 * files, the listeners. Going back finishes the page with selectedFiles whenever that list is not
 * empty.
 */
package com.prilanor.android.module.album;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.base.LocalPagerBase;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.dialog.ActivityKit;
import app.recycler.adapter.ItemCheckFilter;
import app.media.api.AdHost;
import app.media.api.MatteStore;
import app.util.AppUtils;
import app.album.listener.AlbumItemCheckListener;
import app.album.listener.AlbumMattePagerCheckListener;

import java.util.ArrayList;

/**
 * The window slides in from the bottom and slides out the same way.
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_SLOW_IN, exitA = WindowAnimator.Anim.BOTTOM_SLOW_OUT)
public class AlbumMattePager extends LocalPagerBase {

    @AutoWired
    public transient ADAPI adAPI;
    @AutoWired
    public transient AlbumAPI albumAPI;
    /**
     * Fetched from albumAPI in the constructor, and used by the check filter to remove a tapped
     * file.
     */
    public MatteStore matteDB;
    public AlbumMatteAdapter matteAdapter;
    @BindView
    public CheckTextView actionNext;
    @BindView
    public ViewGroup adContainer;
    @BindView
    public RecyclerViewWrapper rvItems;
    @BindView
    public View llDelete;
    @BindView
    public TextView actionDelete;
    /**
     * Filled by ActivityKit under the key "list". It starts as an empty list so that the isEmpty
     * check in onSetupView has something to test.
     */
    @ActivityKit.BindKey("list")
    private ArrayList<MediaFile> matteFiles;
    /**
     * Passed to finish on back. This class only reads it.
     */
    public ArrayList<MediaFile> selectedFiles;
    @ActivityKit.BindKey("entity")
    private AlbumScanConfig albumConfig;

    public AlbumMattePager() {
        adAPI = ADService.INSTANCE;
        albumAPI = AlbumService.INSTANCE;
        matteFiles = new ArrayList<>();
        matteDB = albumAPI.getMatteDB();
        selectedFiles = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.album_matte_pager;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle data) {
        super.onPreload(context, data);
        // Must run before onSetupView, which attaches this adapter to rvItems.
        matteAdapter = new AlbumMatteAdapter(this);
        // Every check change first goes through MatteSelectListener.
        matteAdapter.checkFilter = new MatteSelectListener();
    }

    @Override
    public void onSetupView(@NonNull View self, @Nullable Bundle savedInstanceState) {
        super.onSetupView(self, savedInstanceState);

        // The label reads "complete" when the toggle is checked and "edit" when it is not.
        actionNext.textOn = getAppString(R.string.complete);
        actionNext.textOff = getAppString(R.string.edit);
        actionNext.updateText();

        rvItems.setAdapter(matteAdapter);

        AdHost adManager = adAPI.getManager(this);
        // With no ad manager, the ad container is left as it is.
        if (null != adManager) adManager.isAttached(adContainer);

        // With no files, the method returns early, so the next-button and item-check listeners are
        // never installed.
        if (DataKits.isEmpty(matteFiles)) {
            return;
        }

        AlbumFileWrapper[] fileWrappers = new AlbumFileWrapper[matteFiles.size()];
        for (int i = 0; i < matteFiles.size(); i++) {
            // Every file becomes a data row with a null label.
            fileWrappers[i] = new AlbumFileWrapper(AlbumFileWrapper.ALBUM_ITEM_TYPE_DATA, null, matteFiles.get(i));
        }
        // Arrays.asList returns a fixed-size list backed by the array.
        matteAdapter.setItems(java.util.Arrays.asList(fileWrappers));

        actionNext.setOnCheckedChangeListener(new AlbumMattePagerCheckListener(this));
        matteAdapter.checkListeners.add(new AlbumItemCheckListener(this));
    }

    @Override
    public boolean onBackPressed(boolean isDoubleTap) {
        // Consumes the back press only when something is selected. Returning false leaves the back
        // press to the default handling.
        if (!selectedFiles.isEmpty()) {
            finish(selectedFiles);
            return true;
        }
        return false;
    }

    public final class MatteSelectListener implements ItemCheckFilter<AlbumFileWrapper> {

        @Override
        public boolean allowCheck(AlbumFileWrapper data, int position, boolean isChecked) {

            // An item with no media file can never be checked.
            if (data.getMediaFile() == null) return false;

            // Outside select mode, a tap acts as a direct pick, and true is still returned, so the
            // check is allowed as well.
            if (!matteAdapter.selectMode) {
                String uri = data.getMediaFile().getUri();
                if (matteDB.exists(uri)) {
                    matteDB.removeMatte(uri);
                }

                // When AppUtils finds a page class for level 2, the pages above it are finished
                // with the picked file. Otherwise the scan config's selector receives the file.
                Class pageClass = AppUtils.getPageClass(AlbumMattePager.this, 2);
                if (null != pageClass) {
                    ArrayList<MediaFile> mediaFiles = new ArrayList<>();
                    mediaFiles.add(data.getMediaFile());
                    AppUtils.finishPagersAbove(AlbumMattePager.this, pageClass, mediaFiles);
                } else {
                    albumConfig.getSelector().onSelect(data.getMediaFile());
                }
            }
            return true;
        }
    }

    /** The click runtime's hooks around the delete and back buttons' handlers (nothing to do here). */
    public void onClickStart() {
    }

    public void onClickEnd() {
    }
}

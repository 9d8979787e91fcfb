/*
 * A fragment that lists video files grouped by album in a RecyclerViewWrapper. albumKeys and
 * albumFiles are public and are filled from outside. fillAlbumItems flattens them into adapter
 * items. The adapter is created in onPreLoad, so it exists before onSetupView attaches it.
 * onSetupView fills the list itself when keys arrived before the view did.
 */
package com.prilanor.android.module.music.muxer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.model.AlbumFileWrapper;
import com.prilanor.android.progressive.loading.LoadingView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.lib.module.music.muxer.AlbumAdapter;
import com.prilanor.android.utils.DensityUtils;

public class FragMuxVideoAlbum extends LocalFragmentBase {
    public RecyclerViewWrapper albumList;

    public boolean musicLibrary;
    public AlbumAdapter adapter;
    public Map<String, ArrayList<MediaFile>> albumFiles;
    public List<String> albumKeys;

    /**
     * Does nothing unless isAvailable(). albumKeys must be non-null, and every key needs a list in
     * albumFiles. Items follow key order, then each key's file order, and they replace the adapter
     * contents. For example, keys [A, B] with 2 and 1 files give 3 items.
     */
    public final void fillAlbumItems() {
        if (isAvailable()) {
            // With no keys the adapter keeps whatever it already holds.
            if (!albumKeys.isEmpty()) {
                List<AlbumFileWrapper> items = new ArrayList<>();
                for (String key : albumKeys) {
                    for (MediaFile file : albumFiles.get(key)) {
                        items.add(new AlbumFileWrapper(2, null, file));
                    }
                }
                adapter.addItemsClear(items);
            }
            // An empty adapter shows the empty view. Otherwise only the loading view is hidden.
            if (adapter.isEmpty()) {
                albumList.setEmptyVisible(true);
            } else {
                albumList.setLoadVisible(false);
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.frag_music_video_album;
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);
        musicLibrary = getArgument("is_music_libary", false);
        // Created here rather than in onSetupView, so fillAlbumItems can run against it once the
        // list exists.
        adapter = new AlbumAdapter(this, musicLibrary);
    }

    @Override
    public void onSetupView(@NonNull View rootView, Bundle state) {
        super.onSetupView(rootView, state);
        albumList = (RecyclerViewWrapper) findViewById(R.id.rv_album_list);
        // The empty-state view is built in code: red text with a drawable and 16dp padding.
        TextView emptyView = new TextView(getContext());
        emptyView.setTextSize(14);
        emptyView.setText("相册中没有视频~");
        DensityUtils.setDrawables(emptyView, 0, R.drawable.bg_conent_empty, 0, 0);
        emptyView.setCompoundDrawablePadding(DensityUtils.dp2px(getAppContext(), 16f));
        emptyView.setTextColor(getAppColor(R.color.red));
        albumList.setEmptyView(emptyView);

        albumList.setLoadingView(new LoadingView(getContext(), null));
        albumList.setAdapter(adapter);
        // Fills only once keys exist. The check compares the key count with the item count, so 3
        // keys holding 5 files (3 != 5) still refill. Empty keys also refill, which shows the
        // empty view.
        if (albumKeys != null && (albumKeys.isEmpty() || albumKeys.size() != adapter.getDataSize())) {
            fillAlbumItems();
        }
    }
}

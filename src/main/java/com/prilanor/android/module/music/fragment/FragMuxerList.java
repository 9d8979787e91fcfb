/*
 * Music list built by scanning videos for their audio. loadData shows the loading view and hands a
 * ScanVideoMusicTask to a thread pool. A MusicLoadedEvent on the main thread then hides loading,
 * shows the empty hint when the adapter has no items, and hides the import view. A
 * MusicReloadEvent starts the scan again. importVideo opens the album picker limited to one item
 * and passes the outcome to MuxerListCallback.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.muxer.widget.ImportLoadDialog;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.music.list.MusicListAdapter;
import app.shared.core.music.list.event.MusicLoadedEvent;
import app.shared.core.music.list.event.MusicReloadEvent;
import music.list.task.EmptyHintTask;
import music.list.task.MuxerListCallback;
import music.list.task.ScanVideoMusicTask;
import app.player.task.ThreadPools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragMuxerList extends BaseMusicListFragment<MusicListAdapter> {
    @AutoWired
    public transient AlbumAPI albumApi = AlbumService.INSTANCE;
    @BindView
    public TextView tvImport;
    public ImportLoadDialog importDialog;

    @Override
    public void loadData(boolean fallback) {
        showLoading(null);
        // The loading view shown above is hidden only in the MusicLoadedEvent handler, so it stays
        // on screen until that event arrives.
        ThreadPools.execute2(new ScanVideoMusicTask(this));
    }

    @Override
    public void initAdapter() {
        adapter = new MusicListAdapter(this, (RecyclerViewWrapper) recyclerView.getOriginView());
        // duration comes from the base fragment and becomes the adapter's minimum gap. Pick mode 4
        // here differs from modes 2 and 1, which NativeMusicFragment uses.
        adapter.minGapDuration = duration;
        adapter.selectCallback = null;
        adapter.pickMode = 4;
    }

    @Override
    public void initEvents() {
        findViewById(R.id.v_line).setVisibility(View.VISIBLE);
        "music_lib".equals(musicCate.id);
    }

    public final void refreshEmptyLayout() {
        if (emptyView != null) {
            // Posting to the empty view runs the hint update on the UI thread after the current
            // work. It is skipped while the empty view does not exist yet.
            emptyView.post(new EmptyHintTask(this));
        }
    }

    @OnClick
    public void importVideo() {
        AlbumScanConfig albumScanConfig = new AlbumScanConfig(2, 1, 1, false, null);
        albumScanConfig.matteEnable = false;
        PhotoAlbumStyle style = new PhotoAlbumStyle();
        style.setMaxMultiSelectNum(1);
        OpenAlbumParams params = new OpenAlbumParams(albumScanConfig, style, null, null, Scene.NONE);
        albumApi.openAlbum(this, params).then(new MuxerListCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicReloadEvent evt) {
        // A reload is ignored until the adapter and all three views exist, because loadData and
        // the later loaded event touch them.
        if (adapter == null || recyclerView == null || loadingView == null || emptyView == null) {
            return;
        }
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MusicLoadedEvent evt) {
        hideLoading();
        if (adapter.isEmpty()) {
            refreshEmptyLayout();
        }
        tvImport.setVisibility(View.GONE);
    }
}

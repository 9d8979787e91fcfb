/*
 * Base for the music-list fragments. onSetupView reads the fragment arguments, sets the background
 * and the search box, and creates the MusicClient and the empty view. It then calls initEvents and
 * initAdapter before it hands the adapter to the recycler view. Loading always goes through the
 * subclass's loadData(true), both on lazy load and whenever the fragment becomes visible with an
 * empty adapter. The public page field is the shared paging counter that subclasses advance.
 */
package com.prilanor.android.module.music.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.EmptyView;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.progressive.loading.LoadingView;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.Mmusic;
import com.selvinor.SelneLio.model.MusicCate;

import app.login.state.BaseRecyclerAdapter;
import app.http.banner.MusicClient;
import music.list.task.FragmentRefreshListener;

public abstract class BaseMusicListFragment<T extends BaseRecyclerAdapter> extends LocalFragmentBase {
    public boolean isInChooseMusic;
    @BindView
    public DpDragRefreshRecyclerView recyclerView;
    @BindView
    public FrameLayout flSearch;
    @BindView
    public TextView ivSearchHint;

    @BindView
    public LoadingView loadingView;
    /**
     * One-based page counter, read and changed by the subclasses' loadData.
     */
    public int page = 1;
    public T adapter;
    public MusicClient presenter;
    /**
     * Taken from the "duration" argument, and 0 when that argument is absent.
     */
    public long duration; //需要的时长
    public MusicCate musicCate;
    public EmptyView emptyView;


    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        isInChooseMusic = getArgument("FragMusicList.mIsInChooseMusicFrag", false);
        musicCate = getArgument("entity");
        duration = getArgument("duration", 0L);

        // 如果是本地音乐则更改背景色, 并调整搜索框显示文字
        if (musicCate == null) {
            rootView.setBackgroundColor(Color.WHITE);
            ivSearchHint.setText(R.string.tpl_music_lib_search_local_music);
        }
        presenter = new MusicClient(this);
        flSearch.setVisibility(isInChooseMusic ? View.GONE : View.VISIBLE);
        // Overrides the line above. For example, with isInChooseMusic false but musicCate null,
        // the box is first set VISIBLE and then GONE.
        if (musicCate == null || this instanceof FragMuxerList) {
            flSearch.setVisibility(View.GONE);
        }
        emptyView = new EmptyView(getTheActivity());
        this.initEvents();
        // initAdapter must assign adapter here, because the very next step passes that field to
        // the recycler view.
        this.initAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setMode(Mode.Disable);
        // Only category lists load more pages automatically.
        recyclerView.setAutoLoadEnable(null != musicCate);
        recyclerView.setEmptyView(emptyView);
        // Only FragMusicList gets the load listener that drives paging.
        if (this instanceof FragMusicList) {
            recyclerView.setOnLoadListener(new FragmentRefreshListener(this));
        }
        ((RecyclerViewWrapper) recyclerView.getOriginView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadingView.show();
    }

    public void initEvents() {

    }

    public abstract void initAdapter();

    /**
     * 加载数据
     *
     * @param fromStart 是否从开始加载
     */
    public abstract void loadData(boolean fromStart);

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean invokedByPager) {
        super.onVisibilityChanged(visibleToUser, invokedByPager);

        // Assumes initAdapter has already run, because adapter is dereferenced here. A visible but
        // empty list reloads from the first page.
        if (visibleToUser && adapter.isEmpty()) {
            loadData(true);
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        this.loadData(true);
    }

    @Override
    public int bindLayout() {
        return R.layout.frag_music_list;
    }

    public interface OnMusicSelectListener {
        void onMusicSelected(Mmusic mmusic);
    }
}

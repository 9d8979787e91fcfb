/*
 * Shows the music library: a title bar, a category tab strip with its pager, and an overlay
 * FragMusicList for local music. showMusicList hides the tabs and pager and shows that list;
 * backToLibrary reverses this and reports whether it did anything. Both the title bar callback and
 * onRequestFinish consult backToLibrary first, so a back action closes the local list before the
 * screen itself can finish. Visibility changes post one of the two title Runnables on the
 * fragment's handler and cancel the other.
 */
package com.prilanor.android.module.music.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.ui.MusicSearchActivity;
import com.prilanor.android.module.widget.DpTitleBar;
import com.prilanor.android.pager.DisTouchedViewPager;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.common.app.TitleBar;
import com.selvinor.SelneLio.model.MusicCate;

import app.http.banner.MusicClient;
import app.music.list.MusicPagerAdapter;
import music.list.task.AddPendingMusicTask;
import music.list.task.FlushPendingMusicTask;

import java.util.List;

@Deprecated
public class FragMusicLib extends LocalFragmentBase {
    @BindView
    public DpTitleBar titleBar;
    @BindView
    public PagerSlidingTabStrip pstsTabs;
    @BindView
    public DisTouchedViewPager viewPager;

    public MusicClient presenter;
    // 本地音乐列表
    public FragMusicList musicListFragment;
    public MusicPagerAdapter pagerAdapter;

    @Override
    public int bindLayout() {
        return R.layout.frag_music_lib;
    }

    /**
     * Built once per fragment and posted after 6000 ms when the fragment is hidden.
     */
    public final Runnable restoreTitleTask = new AddPendingMusicTask(this);
    /**
     * Posted after 500 ms when the fragment becomes visible with categories already loaded.
     */
    public final Runnable showTitleTask = new FlushPendingMusicTask(this);

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        requestFeatures(2048, 512);
        setMajorColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onRequestFinish(boolean canceled) {
        // Short-circuits: when backToLibrary closes the local list, super.onRequestFinish is never
        // called and false is returned, so the screen stays open.
        return !backToLibrary() && super.onRequestFinish(canceled);
    }

    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        rootView.setClickable(true);
        presenter = new MusicClient(this);

        titleBar.setCallback(new TitleBar.NoOpTitleBarCallback(){
            // Returns true in every case. When the local list is not showing, the first press
            // opens it.
            @Override
            public boolean isActive() {
                // 如果列表没显示，首次点击左上角则显示列表
                if (!FragMusicLib.this.backToLibrary()) {
                    FragMusicLib.this.showMusicList();
                }
                return true;
            }

            // Opens MusicSearchActivity without attaching a result handler.
            @Override
            public void onStop() {
                dispatchActivity(MusicSearchActivity.class, null);
            }
        });
        titleBar.bottomDecorView.setVisibility(View.GONE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        pagerAdapter = new MusicPagerAdapter(getTheFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.requestDisallowInterceptTouchEvent(true);
        pstsTabs.setViewPager(viewPager);
        // Every page selection asks the adapter to refresh its fragments.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pagerAdapter.refreshFragments();
            }
        });
        // If the fragment is not visible yet, onVisibilityChanged loads the categories later, once
        // it becomes visible with an empty adapter.
        if (isVisibleToUser()) {
            loadCategories();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean invokedByPager) {
        super.onVisibilityChanged(visibleToUser, invokedByPager);
        logcat.log(LoggerLevel.ERROR, "onVisibilityChanged--->" + visibleToUser);
        if (visibleToUser) {
            // Becoming visible cancels a pending restore. For example, if the fragment is hidden
            // and shown again within 6000 ms, restoreTitleTask never runs.
            getHandler().removeCallbacks(restoreTitleTask);
            // Guards against visibility changes that arrive before onSetupView has created the
            // adapter.
            if (null != pagerAdapter) {
                if (pagerAdapter.isEmpty()) {
                    loadCategories();
                } else {
                    postDelay(showTitleTask, 500);
                }
            }
        } else {
            getHandler().removeCallbacks(showTitleTask);
            postDelay(restoreTitleTask, 6000);
        }
    }

    /**
     * 如果列表显示则回退到标签栏目
     *
     * @return 是否处理成功
     */
    public boolean backToLibrary() {
        boolean result = false;
        if (null != musicListFragment && musicListFragment.isVisibleToUser()) {
            // The current page is only touched when the adapter is neither empty nor pending-only,
            // which keeps getItem from being called with no real pages.
            if (!pagerAdapter.isPendingOnly() && !pagerAdapter.isEmpty()) {
                ((BaseMusicListFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).setUserVisibleHint(true);
            }
            // commitAllowingStateLoss lets the hide go through even after the activity has saved
            // its state.
            getTheFragmentManager().beginTransaction().hide(musicListFragment).commitAllowingStateLoss();
            pstsTabs.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            titleBar.setBack(null,getString(R.string.tpl_music_lib_local_music));
            titleBar.setTitle(getString(R.string.tpl_music_lib_title));
            titleBar.showOptions();
            result = true;
        }
        return result;
    }

    private void showMusicList() {
        // Marks the current category page as not visible before the local list covers it.
        if (!pagerAdapter.isPendingOnly() && !pagerAdapter.isEmpty()) {
            ((BaseMusicListFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).setUserVisibleHint(false);
        }
        FragmentTransaction transaction = getTheFragmentManager().beginTransaction();
        // The local list is created and added to fl_content only once, with a null "entity" so
        // that it takes the local-music branch of BaseMusicListFragment. Later calls only show it
        // again.
        if (null == musicListFragment) {
            musicListFragment = new FragMusicList();
            musicListFragment.putArgument("entity", null);
            transaction.add(R.id.fl_content, musicListFragment);
        }

        pstsTabs.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        transaction.show(musicListFragment).commitAllowingStateLoss();
        titleBar.setBack(getResources().getDrawable(R.mipmap.view_back_light),null);
        titleBar.setTitle(R.string.tpl_music_lib_local_music);
        titleBar.hideOptions();
    }

    public final void loadCategories() {
        // Clearing first keeps repeated loads from duplicating tabs. The "intro" id of the
        // recommend tab is what FragMusicList maps to the music/intro endpoint.
        pagerAdapter.clearItems();
        pagerAdapter.addItem("", new MusicCate("intro", getString(R.string.recommend)));
        presenter.fetchMusicCategories(new HttpClientBase.ArrayCallback<MusicCate>() {
            @Override
            public void onSuccess(@NonNull List<MusicCate> result, @Nullable String reason) {
                // Server categories are appended in the order received, after the recommend tab.
                for (MusicCate cate : result) {
                    pagerAdapter.addItem(cate.name, cate);
                }
            }
        });
    }
}

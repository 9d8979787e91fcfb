/*
 * Hosts a tab strip and a ViewPager of category pages fed by the presenter. onSetupView creates
 * the adapter, wires the tabs and runs any Runnables queued in pendingTasks, in order. The
 * presenter answers loads through onDataLoaded or showLoading2, and selectCategory defers the tab
 * switch with postVisible. initialTabId picks the starting tab once; after that defaultTabId is
 * used, and dataLoaded records the first successful load.
 */
package com.selvinor.SelneLio.module.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilanor.android.module.base.mvp.LocalMVPFragmentBase;
import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.pager.tabstrip.CommonTabLayout;
import com.prilanor.android.progressive.loading.LoadingView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.IntroCategory;
import com.selvinor.SelneLio.model.MTopicCategory;
import com.selvinor.SelneLio.module.navigation.mvp.TlpVideoNavPresenterImpl;

import app.navigation.contract.NavigationView;
import app.navigation.fragment.callbacks.ExecuteTaskRunnable;
import app.navigation.fragment.callbacks.RetryClickListener;
import app.navigation.fragment.callbacks.SelectCategoryTabRunnable;
import app.navigation.fragment.callbacks.TabSelectListener;
import app.navigation.theme.ThemePagerAdapter;
import app.util.AppUtils;
import scroll.ScrollTopChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TplVideoNavigationFragment extends LocalMVPFragmentBase<TlpVideoNavPresenterImpl> implements NavigationView, ScrollTopChecker.ContentViewProvider {

    @BindView
    public CommonTabLayout tabData;

    @BindView
    public ViewPager vpData;

    @BindView
    public LoadingView loadingView;

    @BindView
    public StateView stateView;

    @BindView
    public View btnFilter;

    @BindView
    public View tvFilter;

    public LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public ThemePagerAdapter adapter;

    public NavigationCallback callback;

    public String defaultTabId = "";

    public String initialTabId = "intro"; //初始化tabId，数据加载成功后清空

    // 首次成功加载分类
    public boolean dataLoaded = false;

    /**
     * Returns "" when there is no adapter or no page. Otherwise it returns null when the presenter
     * has no topics or page 0 is showing. It returns the intro-category id at the current index
     * only when some topic has isIntro == 1 and the index is in range. Example: index 1 with intro
     * categories [follow, intro] returns "intro".
     */
    public final String getCurrentTabId() {
        if (adapter == null || adapter.isEmpty()) {
            return "";
        } else {
            int index = vpData.getCurrentItem();
            TlpVideoNavPresenterImpl presenter = getPresenter();
            ArrayList<MTopicCategory> topics = presenter.topics;
            if (topics == null || topics.isEmpty()) return null;
            // Page 0 yields null even though introCategories holds the "follow" entry at that
            // index.
            if (index == 0) return null;
            // The flag is true if any topic is an intro topic, not whether the current page is
            // one.
            boolean isCurrentIntro = false;
            for (MTopicCategory topic : presenter.topics) {
                if (topic.isIntro == 1) {
                    isCurrentIntro = true;
                    break;
                }
            }
            if (isCurrentIntro) {
                if (index < presenter.introCategories.size())
                    return presenter.introCategories.get(index).id;
            }
            return null;
        }
    }

    /**
     * Replaces all pages with the two fixed intro categories and selects initialTabId.
     * showCategoryById ignores a null or empty id, so later calls do nothing here.
     */
    public void setupTabs() {
        ArrayList<IntroCategory> introCategories = new ArrayList<>();
        ArrayList<String> introNames = new ArrayList<>();
        ((TlpVideoNavPresenterImpl) getPresenter()).fillIntroCategories(introCategories, introNames);
        adapter.resetItems(introNames, new ArrayList<Serializable>(introCategories));
        getPresenter().showCategoryById(initialTabId);
        // only call at first time setup tabs
        initialTabId = null;
    }


    @Override
    public void selectCategory(IntroCategory introCategory) {
        postVisible(new SelectCategoryTabRunnable(this, introCategory));
    }

    /**
     * Any failure, such as a null adapter before setup or a page of another type, falls back to
     * this fragment's root view.
     */
    @Override
    public View getContentView() {
        try {
            return ((TplThemeListFragment) adapter.getItem(vpData.getCurrentItem())).getContentView();
        } catch (Exception e) {
            e.printStackTrace();
            return getView();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.frag_make;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle params) {
        super.onPreload(context, params);
        requestFeatures(512);
    }

    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(rootView, savedInstanceState);
        loadingView.hide();
        adapter = new ThemePagerAdapter(this);
        vpData.setAdapter(adapter);
        tabData.attachViewPager(vpData);
        tabData.setCallback(new TabSelectListener(this));
        // This runs after the adapter and tab callback exist, so queued work can use them. Polling
        // from the front keeps the order in which tasks were queued.
        while (!pendingTasks.isEmpty()) {
            pendingTasks.pollFirst().run();
        }
        // The filter button and its label are hidden when the config flag is true.
        if (AppUtils.isConfigTrue()) {
            btnFilter.setVisibility(View.GONE);
            tvFilter.setVisibility(View.GONE);
        }
        vpData.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                TplThemeListFragment fragment = (TplThemeListFragment) adapter.getFragment(position, false);
                // run the list fragment's page-selected work once it is visible
                kotlin.jvm.functions.Function0<kotlin.Unit> selectTask = () -> {
                    fragment.loadTpls(true);
                    return kotlin.Unit.INSTANCE;
                };
                // loadTpls(true) is deferred until the selected page fragment is visible.
                fragment.postVisible(new ExecuteTaskRunnable(fragment, selectTask));
            }
        });
    }


    /**
     * Despite the name, this hides the spinner. The retry state is shown only when no pages exist,
     * so a failure after pages have loaded leaves them on screen.
     */
    @Override
    public void showLoading2() {
        if (loadingView != null) loadingView.hide();
        if (adapter.isEmpty()) {
            stateView.setNetworkState(new RetryClickListener(this));
        }
    }

    /**
     * reset must be non-null, since it is unboxed. When true, all pages are replaced; otherwise
     * the pairs are appended. Example: on the first load initialTabId is "intro" and
     * getCurrentTabId differs, so the presenter selects "intro". On later loads the empty default
     * defaultTabId causes no switch.
     */
    @Override
    public void onDataLoaded(@NotNull List<String> names, @NotNull List<IntroCategory> categories, @NotNull List<MTopicCategory> topics, Boolean reset) {
        if (loadingView != null) loadingView.hide();
        stateView.setVisibility(View.GONE);
        if (reset) {
            adapter.resetItems(names, new ArrayList<Serializable>(categories));
        } else {
            adapter.addItemPairs(names, new ArrayList<Serializable>(categories));
        }
        String tabId = this.initialTabId;
        if (tabId == null) {
            tabId = this.defaultTabId;
        }
        if (!tabId.isEmpty() && !TextUtils.equals(tabId, getCurrentTabId())) {
            getPresenter().showCategoryById(tabId);
        }
        // only call at first time setup tabs
        this.initialTabId = null;
        this.dataLoaded = true;
    }

    public interface NavigationCallback {
    }


}

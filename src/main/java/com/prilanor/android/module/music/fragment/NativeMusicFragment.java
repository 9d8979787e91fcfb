/*
 * Lists music for picking and filters it by a typed keyword. onSetupView shows the loading view,
 * starts a ScanLocalMusicTask on a thread pool, and builds the adapter and text watcher. While the
 * field holds text, a hint naming that text replaces the list. The search action filters allMusic
 * by artist or title into the adapter. Clearing the field, or becoming visible with an empty
 * field, puts allMusic back.
 */
package com.prilanor.android.module.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.module.widget.EmptyView;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.progressive.loading.LoadingView;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.Mmusic;

import app.handler.KeyboardUtils;
import music.list.task.ScanLocalMusicTask;
import app.text.PhoneValidator;
import app.text.TextChangeHelper;
import app.player.task.ThreadPools;

import java.util.ArrayList;

/**
 * 手机音乐
 */
public class NativeMusicFragment extends LocalFragmentBase implements TextView.OnEditorActionListener {
    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    @BindView
    public LoadingView loadingView;//加载中视图

    @BindView
    public EditText etSearch;

    @BindView
    public DpDragRefreshRecyclerView rvData;

    @BindView
    public TextView tvPopHint;

    /**
     * The full unfiltered list. Searches read from it without changing it, and it is restored to
     * the adapter when the field is cleared or when the fragment becomes visible with an empty
     * field.
     */
    public ArrayList<Mmusic> allMusic = new ArrayList<>();//全部音乐
    public RvMusicAdapter adapter;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Read from the "duration" argument in onPreload, defaulting to 0, and handed to the adapter
     * as its minimum gap. onPreload must therefore run before onSetupView for the adapter to
     * receive it.
     */
    public long duration;

    //编辑框搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action or an Enter key. event can be null for editor
        // actions, hence the check. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Trimming makes a field holding only spaces count as empty, which leads to the
            // no-empty toast in search.
            String title = etSearch.getText().toString().trim();
            search(title);
            return true;
        }
        return false;
    }

    public final void search(String key) {
        // A selection past the end of the field's text throws IndexOutOfBoundsException. The
        // exception is logged and ignored so the search still runs.
        try {
            etSearch.setSelection(key.length());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(key)) {
            showResultView();
            KeyboardUtils.hide(getAppContext(), etSearch);
            // Filtered results use pick mode 1. Clearing the field switches back to mode 2.
            adapter.pickMode = 1;
            ArrayList<Mmusic> searchDatas = new ArrayList<>();

            if (!TextUtils.isEmpty(key)) {
                for (int i = 0; i < allMusic.size(); i++) {
                    Mmusic data = allMusic.get(i);
                    String artistName = data.artist;
                    String musicName = data.name;

                    // A case-sensitive substring test on artist or title, skipping null fields.
                    // For example, key "Love" matches title "Lovely" but not "lovely".
                    if ((artistName != null && artistName.contains(key)) || musicName != null && musicName.contains(key)) {
                        searchDatas.add(data);
                    }
                }
            }

            // The adapter gets a new list, so a search never alters allMusic itself.
            adapter.replaceAll(searchDatas);
        } else {
            showToast(R.string.tpl_music_lib_search_no_empty);
        }
    }

    public final void showResultView() {
        // Unchecks every item before showing the list, so a selection made in one result set does
        // not carry over into the next.
        adapter.uncheckAll();
        tvPopHint.setVisibility(View.GONE);
        rvData.setVisibility(View.VISIBLE);
    }

    public EmptyView emptyView;

    @Override
    public int bindLayout() {
        return R.layout.frag_music_native;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        duration = getArgument("duration", 0L);
    }

    @Override
    public void onSetupView(@NonNull View contentView, Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        loadingView.show();
        ThreadPools.execute2(new ScanLocalMusicTask(this));

        emptyView = new EmptyView(getTheActivity());
        adapter = new RvMusicAdapter(this, (RecyclerViewWrapper) rvData.getOriginView());
        adapter.minGapDuration = duration;
        adapter.pickMode = 2;
        rvData.setAdapter(adapter);
        // Drag refresh and load-more are turned off, because this list is replaced as a whole and
        // never paged.
        rvData.setMode(Mode.Disable);
        rvData.setEmptyView(emptyView);
        ((RecyclerViewWrapper) rvData.getOriginView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        etSearch.setOnEditorActionListener(this);
        // While the trimmed text is non-blank, the list is hidden and a hint with the typed text
        // is shown, and results appear only after the search action. Blank text brings back the
        // full list in pick mode 2.
        PhoneValidator.addWatcher(etSearch, 100, new TextChangeHelper.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    adapter.uncheckAll();
                    tvPopHint.setVisibility(View.VISIBLE);
                    rvData.setVisibility(View.GONE);
                    tvPopHint.setText(getString(R.string.tpl_music_lib_search_about, s.toString().trim()));
                } else {
                    showResultView();
                    adapter.replaceAll(allMusic);
                    adapter.pickMode = 2;
                }
            }
        });

        // Run once during setup so the list, not the hint, is what shows first.
        showResultView();

        postEvent("search");
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isInit) {
        super.onVisibilityChanged(isVisible, isInit);
        // adapter is null until onSetupView creates it. The full list is reloaded only when no
        // keyword is typed, so an active filter is kept.
        if (isVisible && adapter != null && etSearch.length() == 0) {
            adapter.replaceAll(allMusic);
        }
        if (!isVisible) {
            // Hides the keyboard when the fragment stops being visible, so it does not stay open
            // over another page.
            KeyboardUtils.hide(getTheActivity(), etSearch);
        }
    }
}

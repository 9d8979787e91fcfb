/*
 * Binds MusicSearchHistoryFragment's views. The required lv_keyword view is cast into the
 * lvKeyword field. The required flDelete view gets a ClearHistoryClick, which opens the
 * confirmation dialog through ClearHistoryAction. No field keeps flDelete, and unbind has an empty
 * body.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.selvinor.SelneLio.common.widget.tag.TagListView;

import widget.click.ViewBinder2;

public class MusicSearchHistoryFragment_ViewBinding implements Unbinder {

    @UiThread
    public MusicSearchHistoryFragment_ViewBinding(MusicSearchHistoryFragment musicSearchHistoryFragment, View view) {
        musicSearchHistoryFragment.lvKeyword = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.lv_keyword, "field 'lvKeyword'"), R.id.lv_keyword, "field 'lvKeyword'", TagListView.class);
        ViewBinder2.findRequiredView(view, R.id.flDelete, "method 'onViewClicked'").setOnClickListener(new ClearHistoryClick(this, musicSearchHistoryFragment));
    }

    @CallSuper
    public void unbind() {
    }
}

/*
 * Binds the single result list of MusicPagerItemFragment. The required view with id rv_result is
 * found in the layout and cast to DpDragRefreshRecyclerView. unbind has an empty body, so the
 * rvResult field is not cleared.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;

import widget.click.ViewBinder2;

public class MusicPagerItemFragment_ViewBinding implements Unbinder {

    @UiThread
    public MusicPagerItemFragment_ViewBinding(MusicPagerItemFragment musicPagerItemFragment, View view) {
        musicPagerItemFragment.rvResult = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.rv_result, "field 'rvResult'"), R.id.rv_result, "field 'rvResult'", DpDragRefreshRecyclerView.class);
    }

    @CallSuper
    public void unbind() {
    }
}

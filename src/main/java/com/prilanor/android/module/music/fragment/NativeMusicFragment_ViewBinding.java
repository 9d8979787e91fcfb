/*
 * Binds the music fragment's views from its inflated layout: each required view is looked up by
 * id, cast to its field type and stored on the target fragment, and the search hint text view also
 * gets a click listener that runs the fragment's search.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.progressive.loading.LoadingView;

import widget.click.ViewBinder2;

public class NativeMusicFragment_ViewBinding implements Unbinder {
    @UiThread
    public NativeMusicFragment_ViewBinding(NativeMusicFragment target, View source) {
        target.rvData = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.rv_data, "field 'rvData'"), R.id.rv_data, "field 'rvData'", DpDragRefreshRecyclerView.class);
        target.etSearch = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'", EditText.class);
        // The hint view is both a bound field and the click source, so it is fetched once and
        // reused for the cast and for setOnClickListener.
        View view = ViewBinder2.findRequiredView(source, R.id.tv_pop_hint, "field 'tvPopHint' and method 'search'");
        target.tvPopHint = ViewBinder2.castView(view, R.id.tv_pop_hint, "field 'tvPopHint'", TextView.class);
        view.setOnClickListener(new SearchClickListener(this, target));
        target.loadingView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'", LoadingView.class);
    }
}

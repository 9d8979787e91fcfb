/*
 * Binds four views of the music-list layout by id into the target fragment's public fields. It
 * also attaches a ForwardSearchClickListener to the search box, so taps there run the
 * forwardSearch action. Every lookup is a required one, so the layout must contain all four ids.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.progressive.loading.LoadingView;

import widget.click.ViewBinder2;

public class BaseMusicListFragment_ViewBinding implements Unbinder {
    @UiThread
    public BaseMusicListFragment_ViewBinding(BaseMusicListFragment target, View source) {

        target.recyclerView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.rv_data, "field 'recyclerView'"), R.id.rv_data, "field 'recyclerView'", DpDragRefreshRecyclerView.class);

        View view;
        // Kept in a local variable because this view both fills the flSearch field and receives
        // the click listener.
        view = ViewBinder2.findRequiredView(source, R.id.fl_search_box, "field 'flSearch' and method 'forwardSearch'");
        target.flSearch = ViewBinder2.castView(view, R.id.fl_search_box, "field 'flSearch'", FrameLayout.class);
        // The listener is given both this binding and the target fragment.
        view.setOnClickListener(new ForwardSearchClickListener(this, target));

        target.ivSearchHint = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_search_hint, "field 'ivSearchHint'"), R.id.iv_search_hint, "field 'ivSearchHint'", TextView.class);

        target.loadingView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'", LoadingView.class);
    }


}

/*
 * Gives typed access to the frag_search_video layout, whose root is itself a
 * DpDragRefreshRecyclerView. Both inflate overloads funnel into bind. bind exposes that single
 * view as both getRoot and rvVideo, so there is no ID lookup and no missing-view error path.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class FragSearchVideoBinding implements ViewBinding {
    @NonNull
    private final DpDragRefreshRecyclerView rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvVideo;

    private FragSearchVideoBinding(@NonNull DpDragRefreshRecyclerView rootView,
            @NonNull DpDragRefreshRecyclerView rvVideo) {
        this.rootView = rootView;
        this.rvVideo = rvVideo;
    }

    @Override
    @NonNull
    public DpDragRefreshRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching returns the layout root, not parent. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.frag_search_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchVideoBinding bind(@NonNull View rootView) {
        // Rejects null up front, because the cast below would accept null and produce a binding
        // with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DpDragRefreshRecyclerView rvVideo = (DpDragRefreshRecyclerView) rootView;

        // rootView and rvVideo are the same view. A root of another type fails at the cast above.
        return new FragSearchVideoBinding((DpDragRefreshRecyclerView) rootView, rvVideo);
    }
}

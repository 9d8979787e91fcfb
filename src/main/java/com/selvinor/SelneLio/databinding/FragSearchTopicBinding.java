/*
 * Exposes the frag_search_topic layout, whose root view is a DpDragRefreshRecyclerView, as a typed
 * holder. Either inflate overload creates the view and forwards it to bind. bind reuses the root
 * as the rvTopic field, so getRoot and rvTopic return the same instance.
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

public final class FragSearchTopicBinding implements ViewBinding {
    @NonNull
    private final DpDragRefreshRecyclerView rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvTopic;

    private FragSearchTopicBinding(@NonNull DpDragRefreshRecyclerView rootView,
            @NonNull DpDragRefreshRecyclerView rvTopic) {
        this.rootView = rootView;
        this.rvTopic = rvTopic;
    }

    @Override
    @NonNull
    public DpDragRefreshRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attached gives bind the layout root. When attachToParent
        // is true, parent must be supplied or addView throws.
        View root = inflater.inflate(R.layout.frag_search_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchTopicBinding bind(@NonNull View rootView) {
        // A null argument would otherwise pass the cast and leave both fields null, so it is
        // rejected here with the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DpDragRefreshRecyclerView rvTopic = (DpDragRefreshRecyclerView) rootView;

        // Any root of another view type fails at the cast above with ClassCastException.
        return new FragSearchTopicBinding((DpDragRefreshRecyclerView) rootView, rvTopic);
    }
}

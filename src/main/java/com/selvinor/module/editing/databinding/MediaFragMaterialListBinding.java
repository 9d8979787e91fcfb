/*
 * Binds the media_frag_material_list layout, whose root is itself the refreshable recycler view,
 * so bind looks up no children and never builds a missing-id message. inflate creates the tree
 * from the layout resource and hands its root to bind, which only null-checks and casts it. As a
 * result, getRoot and rvRefresh refer to the same view.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.module.editing.R;

import java.util.Objects;

public final class MediaFragMaterialListBinding implements ViewBinding {
    @NonNull
    private final DpDragRefreshRecyclerView rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvRefresh;

    /**
     * Both arguments are the same instance when built through bind.
     */
    private MediaFragMaterialListBinding(@NonNull DpDragRefreshRecyclerView rootView,
                                         @NonNull DpDragRefreshRecyclerView rvRefresh) {
        this.rootView = rootView;
        this.rvRefresh = rvRefresh;
    }

    @Override
    @NonNull
    public DpDragRefreshRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragMaterialListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        final int rootId = R.layout.media_frag_material_list;
        // attachToRoot stays false, so the root is returned itself and is attached below only when
        // asked.
        View root = inflater.inflate(rootId, parent, false);
        // A null parent with attachToParent set to true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragMaterialListBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" before the cast is reached.
        Objects.requireNonNull(rootView, "rootView");
        // The root must be a DpDragRefreshRecyclerView; a layout with any other root type throws
        // ClassCastException here.
        DpDragRefreshRecyclerView rvRefresh = (DpDragRefreshRecyclerView) rootView;
        return new MediaFragMaterialListBinding((DpDragRefreshRecyclerView) rootView, rvRefresh);
    }
}

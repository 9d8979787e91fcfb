/*
 * Binds the media_frag_video_lib_list layout: a FrameLayout root that holds a refreshable recycler
 * view and an empty-state text. inflate creates the tree and passes the root to bind. bind looks
 * up both children by id and throws with the first missing id's name; otherwise it casts the root
 * and returns the holder.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.module.editing.R;

public final class MediaFragVideoLibListBinding implements ViewBinding {
    /**
     * The FrameLayout root, which holds both bound children.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvRefresh;

    @NonNull
    public final TextView tvEmptyStatus;

    private MediaFragVideoLibListBinding(@NonNull FrameLayout rootView,
                                         @NonNull DpDragRefreshRecyclerView rvRefresh,
                                         @NonNull TextView tvEmptyStatus) {
        this.rootView = rootView;
        this.rvRefresh = rvRefresh;
        this.tvEmptyStatus = tvEmptyStatus;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragVideoLibListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragVideoLibListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        final int rootId = R.layout.media_frag_video_lib_list;
        // attachToRoot stays false, so the returned view is the layout root; the parent is used
        // only for layout params.
        View root = inflater.inflate(rootId, parent, false);
        // parent must be non-null here, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragVideoLibListBinding bind(@NonNull View rootView) {
        // Records each id before its lookup so that the throw below can name the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.rvRefresh;
            // The lookup searches the root and its descendants; rvRefresh is checked first, so if
            // both views are absent only rvRefresh is reported.
            DpDragRefreshRecyclerView rvRefresh = rootView.findViewById(id);
            if (rvRefresh == null) {
                break missingId;
            }

            id = R.id.tvEmptyStatus;
            TextView tvEmptyStatus = rootView.findViewById(id);
            if (tvEmptyStatus == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after both views were found, so a root of another
            // type throws ClassCastException here rather than at the lookups.
            return new MediaFragVideoLibListBinding((FrameLayout) rootView, rvRefresh,
                    tvEmptyStatus);
        }
        // Example: with rvRefresh present but tvEmptyStatus absent, the message names
        // package:id/tvEmptyStatus.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

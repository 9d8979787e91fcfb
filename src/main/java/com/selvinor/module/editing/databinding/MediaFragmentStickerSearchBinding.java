/*
 * Binds the sticker search layout to typed fields: a ConstraintLayout root holding a recent-search
 * header with a delete icon, a flexbox of recent entries and a result list. inflate creates the
 * tree and passes it to bind. bind checks four ids before building the instance, so every field is
 * non-null once construction succeeds. Unlike the MotionLayout-based bindings, this class keeps no
 * public layoutRoot field, so the root is reachable only through getRoot.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.module.editing.R;
import com.google.android.flexbox.FlexboxLayout;

public final class MediaFragmentStickerSearchBinding implements ViewBinding {
    /**
     * The only reference to the root held by this binding, and the only way to reach it is
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDeleteRecentSearch;

    @NonNull
    public final FlexboxLayout layoutRecentSearch;

    /**
     * Typed as the drag-refresh recycler class, so the view with id list must be that class or a
     * subclass, or the assignment fails with ClassCastException.
     */
    @NonNull
    public final DpDragRefreshRecyclerView list;

    @NonNull
    public final TextView tvRecentSearch;

    private MediaFragmentStickerSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDeleteRecentSearch, @NonNull FlexboxLayout layoutRecentSearch, @NonNull DpDragRefreshRecyclerView list, @NonNull TextView tvRecentSearch) {
        this.rootView = rootView;
        this.ivDeleteRecentSearch = ivDeleteRecentSearch;
        this.layoutRecentSearch = layoutRecentSearch;
        this.list = list;
        this.tvRecentSearch = tvRecentSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragmentStickerSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragmentStickerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching so that layout params are built while the
        // root is returned; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.media_fragment_sticker_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragmentStickerSearchBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its id.
        int id;
        // Lookups follow field order, so with both layoutRecentSearch and tvRecentSearch absent
        // the message names layoutRecentSearch.
        missingId: {
            id = R.id.ivDeleteRecentSearch;
            ImageView ivDeleteRecentSearch = rootView.findViewById(id);
            if (ivDeleteRecentSearch == null) {
                break missingId;
            }

            id = R.id.layoutRecentSearch;
            FlexboxLayout layoutRecentSearch = rootView.findViewById(id);
            if (layoutRecentSearch == null) {
                break missingId;
            }

            id = R.id.list;
            DpDragRefreshRecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.tvRecentSearch;
            TextView tvRecentSearch = rootView.findViewById(id);
            if (tvRecentSearch == null) {
                break missingId;
            }

            // The root cast happens only at construction, so a root of the wrong type is detected
            // after all four lookups have passed.
            return new MediaFragmentStickerSearchBinding((ConstraintLayout) rootView,
                    ivDeleteRecentSearch, layoutRecentSearch, list, tvRecentSearch);
        }
        // id holds the failed lookup's value because each step assigns it before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

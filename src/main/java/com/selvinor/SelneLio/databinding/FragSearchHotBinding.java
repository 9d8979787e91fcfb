/*
 * Builds typed access to the frag_search_hot layout: a LinearLayout root that holds a tag list
 * view and a hot-search text view. Both inflate overloads end in bind, and callers can also call
 * bind directly on a view already inflated from this layout. bind finds every required child by ID
 * before it builds the holder, so a returned instance never has a field left unset.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;

public final class FragSearchHotBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DpTagListView tagView;

    @NonNull
    public final TextView tvHotSearch;

    private FragSearchHotBinding(@NonNull LinearLayout rootView, @NonNull DpTagListView tagView,
            @NonNull TextView tvHotSearch) {
        this.rootView = rootView;
        this.tagView = tagView;
        this.tvHotSearch = tvHotSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params while still
        // returning the layout's own root, which bind needs. If attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.frag_search_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchHotBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so a break from any check leads to the shared
        // error path below with the absent view's ID. Lookups run in a fixed order and stop at the
        // first miss.
        missingId: {
            id = R.id.tagView;
            DpTagListView tagView = rootView.findViewById(id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.tv_hot_search;
            TextView tvHotSearch = rootView.findViewById(id);
            if (tvHotSearch == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
            return new FragSearchHotBinding((LinearLayout) rootView, tagView, tvHotSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

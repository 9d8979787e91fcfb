/*
 * Binds a layout made of a single list wrapper that is its own root, so bind looks up no ids. It
 * rejects a null root, casts it, and passes it as both the root and rv. inflate builds the layout
 * and sends its root to bind.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragInputPanelStyleListBinding implements ViewBinding {
    @NonNull
    private final RecyclerViewWrapper rootView;

    /**
     * Points to the same object as getRoot.
     */
    @NonNull
    public final RecyclerViewWrapper rv;

    private MediaFragInputPanelStyleListBinding(@NonNull RecyclerViewWrapper rootView,
                                                @NonNull RecyclerViewWrapper rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public RecyclerViewWrapper getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragInputPanelStyleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelStyleListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through the inflater would return the parent and make the cast in bind fail,
        // so false is passed and addView attaches instead. That call requires a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_input_panel_style_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelStyleListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the root is not a RecyclerViewWrapper.
        RecyclerViewWrapper rv = (RecyclerViewWrapper) rootView;

        return new MediaFragInputPanelStyleListBinding((RecyclerViewWrapper) rootView, rv);
    }
}

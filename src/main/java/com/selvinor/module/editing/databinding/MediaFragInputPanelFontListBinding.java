/*
 * Wraps a layout whose root view is itself the list wrapper, so bind does no id lookups. It checks
 * the root for null, casts it and stores it twice, once as the root and once as rv. inflate builds
 * the layout and hands the root to bind.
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

public final class MediaFragInputPanelFontListBinding implements ViewBinding {
    @NonNull
    private final RecyclerViewWrapper rootView;

    /**
     * Refers to the same object that getRoot returns.
     */
    @NonNull
    public final RecyclerViewWrapper rv;

    private MediaFragInputPanelFontListBinding(@NonNull RecyclerViewWrapper rootView,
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
    public static MediaFragInputPanelFontListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelFontListBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false because with true the inflater would return the parent, and the cast in
        // bind would fail on it. Attaching is done by addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.media_frag_input_panel_font_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelFontListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with a ClassCastException.
        RecyclerViewWrapper rv = (RecyclerViewWrapper) rootView;

        return new MediaFragInputPanelFontListBinding((RecyclerViewWrapper) rootView, rv);
    }
}

/*
 * Wraps the frag_search_template layout, whose root is itself the DpDragRefreshRecyclerView it
 * exposes, so binding needs no ID lookups. The inflate overloads inflate the layout and call bind.
 * bind returns a holder in which getRoot and rvTemplate refer to one view.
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

public final class FragSearchTemplateBinding implements ViewBinding {
    @NonNull
    private final DpDragRefreshRecyclerView rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvTemplate;

    private FragSearchTemplateBinding(@NonNull DpDragRefreshRecyclerView rootView,
            @NonNull DpDragRefreshRecyclerView rvTemplate) {
        this.rootView = rootView;
        this.rvTemplate = rvTemplate;
    }

    @Override
    @NonNull
    public DpDragRefreshRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attach false returns the layout's root instead of parent. Attaching is done by
        // hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.frag_search_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchTemplateBinding bind(@NonNull View rootView) {
        // Without this check a null argument would cast cleanly and produce a binding with null
        // fields. Instead it fails here with a message naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DpDragRefreshRecyclerView rvTemplate = (DpDragRefreshRecyclerView) rootView;

        // A root that is not a DpDragRefreshRecyclerView throws ClassCastException at the cast
        // above.
        return new FragSearchTemplateBinding((DpDragRefreshRecyclerView) rootView, rvTemplate);
    }
}

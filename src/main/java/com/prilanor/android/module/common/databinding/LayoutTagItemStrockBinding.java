/*
 * Wraps the stroke tag item layout, whose root is a lone TextView. bind does no ID lookup and
 * hands that same view out as both the root and tvTitle.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class LayoutTagItemStrockBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private LayoutTagItemStrockBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTagItemStrockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTagItemStrockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params; attaching is done by hand
        // below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_tag_item_strock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTagItemStrockBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both arguments are the same object, so changes made through tvTitle are changes to the
        // root. A root that is not a TextView throws ClassCastException.
        return new LayoutTagItemStrockBinding((TextView) rootView, ((TextView) rootView));
    }

    @NonNull
    public final TextView tvTitle;
}

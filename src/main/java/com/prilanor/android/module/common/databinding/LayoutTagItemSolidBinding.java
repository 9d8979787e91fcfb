/*
 * Wraps the solid tag item layout, whose root is a single TextView. bind needs no ID lookup and
 * exposes that one view both as the root and as tvTitle.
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

public final class LayoutTagItemSolidBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private LayoutTagItemSolidBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTagItemSolidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTagItemSolidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the layout's own root; the manual addView below
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_tag_item_solid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTagItemSolidBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same TextView is passed twice, so getRoot() and tvTitle refer to one object. The
        // cast fails with ClassCastException for any other view type.
        return new LayoutTagItemSolidBinding((TextView) rootView, ((TextView) rootView));
    }

    @NonNull
    public final TextView tvTitle;
}

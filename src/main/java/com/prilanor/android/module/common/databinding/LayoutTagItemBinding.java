/*
 * Wraps the tag item layout, whose root is itself a TagView with no child views to look up, so
 * bind only checks for null and casts.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.common.widget.tag.TagView;

public final class LayoutTagItemBinding implements ViewBinding {
    @NonNull
    private final TagView rootView;

    private LayoutTagItemBinding(@NonNull TagView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TagView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here; attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTagItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TagView.
        return new LayoutTagItemBinding((TagView) rootView);
    }
}

/*
 * Binds the title bar layout, which is inflated straight into a caller-supplied parent rather than
 * into a root of its own. The binding's root is that parent. bind looks up the back, options and
 * title TextViews inside it, throwing with the first missing ID.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class LayoutTitleBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LayoutTitleBarBinding(@NonNull View rootView, @NonNull TextView tvBack,
            @NonNull TextView tvOptions, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvBack = tvBack;
        this.tvOptions = tvOptions;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate below attaches to parent, so a null parent is rejected up front
        // with its own message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_title_bar, parent);
        // bind receives the parent, not a new root, so getRoot() returns the container and
        // findViewById searches all of the parent's children, including any views it already held.
        return bind(parent);
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_back;
            TextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tv_options;
            TextView tvOptions = rootView.findViewById(id);
            if (tvOptions == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // No cast is applied, so any View type can serve as the root.
            return new LayoutTitleBarBinding(rootView, tvBack, tvOptions, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvOptions;

    @NonNull
    public final TextView tvTitle;
}

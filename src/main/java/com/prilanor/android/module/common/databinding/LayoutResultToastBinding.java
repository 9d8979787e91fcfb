/*
 * Holds typed references to the result toast layout: a FrameLayout root with an image view and a
 * text view. The inflate overloads build the view tree and hand it to bind. bind looks up both
 * children by ID and either returns a binding or throws, naming the first ID it could not find.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class LayoutResultToastBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutResultToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutResultToastBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break the message names exactly the
        // view that was missing.
        int id;
        missingId:
        {
            id = R.id.iv_img;
            ImageView ivImg = rootView.findViewById(id);
            // Breaking out of the labelled block skips the return and falls through to the throw
            // below.
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the view passed in is not a FrameLayout.
            return new LayoutResultToastBinding((FrameLayout) rootView, ivImg, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutResultToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutResultToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater, so the parent only supplies layout
        // params. The view is added by hand below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_result_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvText;
}

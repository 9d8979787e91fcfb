/*
 * Binds the social layout: a FrameLayout root containing a RecyclerViewWrapper with ID
 * rv_platform_social. inflate creates the tree unattached, optionally adds it to the parent and
 * passes it to bind. bind either returns the binding or throws, naming the missing ID.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class LayoutViewSocialBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private LayoutViewSocialBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerViewWrapper rvPlatformSocial) {
        this.rootView = rootView;
        this.rvPlatformSocial = rvPlatformSocial;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewSocialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewSocialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; with attachToParent true it must be
        // non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.layout_view_social, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewSocialBinding bind(@NonNull View rootView) {
        int id;
        // bind exits this labelled block with break when the lookup returns null, skipping the
        // return and reaching the throw.
        missingId:
        {
            id = R.id.rv_platform_social;
            RecyclerViewWrapper rvPlatformSocial = rootView.findViewById(id);
            if (rvPlatformSocial == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new LayoutViewSocialBinding((FrameLayout) rootView, rvPlatformSocial);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final RecyclerViewWrapper rvPlatformSocial;
}

/*
 * Binds the item_tpl_inner_ad layout, which has a SuperConstraintLayout root and exactly one
 * required child, ivCover. Both inflate overloads load the layout and hand the root to bind. bind
 * either returns the binding or throws a NullPointerException naming the id it could not find.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

public final class ItemTplInnerAdBinding implements ViewBinding {
    @NonNull
    private final SuperConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    private ItemTplInnerAdBinding(@NonNull SuperConstraintLayout rootView,
            @NonNull ImageView ivCover) {
        this.rootView = rootView;
        this.ivCover = ivCover;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTplInnerAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the returned root has no parent-derived layout
        // params and must be added by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTplInnerAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching happens through addView
        // below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_tpl_inner_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTplInnerAdBinding bind(@NonNull View rootView) {
        int id;
        // Single-lookup form of the labeled block: a missing iv_cover breaks out with id still
        // equal to R.id.iv_cover, which the exception message then names.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a
            // SuperConstraintLayout.
            return new ItemTplInnerAdBinding((SuperConstraintLayout) rootView, ivCover);
        }
        // Reached only when the lookup failed; turns the id into its resource name so the error
        // says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

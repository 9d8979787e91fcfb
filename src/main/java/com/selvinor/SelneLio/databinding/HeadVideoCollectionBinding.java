/*
 * Gives typed access to the head_video_collection layout, whose root is a ConstraintLayout holding
 * one ImageView and three TextViews. inflate creates the root and passes it to bind. bind looks up
 * the four children in order and builds the binding only when all are present; otherwise the first
 * missing id is named in a NullPointerException.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class HeadVideoCollectionBinding implements ViewBinding {
    @NonNull
    public final ImageView ivCover;
    /**
     * Private and returned by getRoot; the root must be a ConstraintLayout, because bind casts it
     * when it builds the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvBrief;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvUseNum;

    /**
     * Private, so only bind creates instances; the three TextView parameters sit next to each
     * other, so their order must match the call in bind or fields get the wrong views without a
     * compile error.
     */
    private HeadVideoCollectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvBrief, @NonNull TextView tvName, @NonNull TextView tvUseNum) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvBrief = tvBrief;
        this.tvName = tvName;
        this.tvUseNum = tvUseNum;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HeadVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadVideoCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and attachToParent alone decides whether addView runs; that
        // flag set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.head_video_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadVideoCollectionBinding bind(@NonNull View rootView) {
        // id holds the view currently being checked, so the throw names the first missing one; for
        // example, if ivCover and tvBrief are found but tvName is null, the message names tvName
        // and tvUseNum is never looked up.
        int id = R.id.ivCover;
        ImageView ivCover = (ImageView) rootView.findViewById(id);
        if (ivCover != null) {
            id = R.id.tvBrief;
            TextView tvBrief = (TextView) rootView.findViewById(id);
            if (tvBrief != null) {
                id = R.id.tvName;
                TextView tvName = (TextView) rootView.findViewById(id);
                if (tvName != null) {
                    id = R.id.tvUseNum;
                    TextView tvUseNum = (TextView) rootView.findViewById(id);
                    if (tvUseNum != null) {
                        // Reached only when all four lookups returned views; a root that is not a
                        // ConstraintLayout fails on this cast with ClassCastException.
                        return new HeadVideoCollectionBinding((ConstraintLayout) rootView, ivCover, tvBrief, tvName, tvUseNum);
                    }
                }
            }
        }
        // Converts the int id to its package:type/entry resource name, so the message names the
        // missing view, for example ending in id/tvName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the edit draft item layout, a SuperFrameLayout root with a cover image, a check image and
 * a last-modified label, to typed fields. inflate builds the item from the layout resource and
 * passes it to bind. bind resolves the three ids, casts the root and throws with the resource name
 * when a view is missing.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.selvinor.module.editing.R;

public final class MediaItemEditDraftBinding implements ViewBinding {
    /**
     * The sole reference to the root; getRoot returns it with its concrete type.
     */
    @NonNull
    private final SuperFrameLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final CheckImageView ivSwitchChecked;

    @NonNull
    public final TextView tvLastModify;

    /**
     * Reachable only through bind, which guarantees all three views exist.
     */
    private MediaItemEditDraftBinding(@NonNull SuperFrameLayout rootView, @NonNull ImageView ivCover, @NonNull CheckImageView ivSwitchChecked, @NonNull TextView tvLastModify) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivSwitchChecked = ivSwitchChecked;
        this.tvLastModify = tvLastModify;
    }

    @Override
    @NonNull
    public SuperFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemEditDraftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemEditDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent without attaching, so it gets parent-based
        // layout params and is itself returned; a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.media_item_edit_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaItemEditDraftBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its id.
        int id;
        // Checked as ivCover, ivSwitchChecked, tvLastModify; if the last two are missing, the
        // message names ivSwitchChecked.
        missingId: {
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivSwitchChecked;
            CheckImageView ivSwitchChecked = rootView.findViewById(id);
            if (ivSwitchChecked == null) {
                break missingId;
            }

            id = R.id.tvLastModify;
            TextView tvLastModify = rootView.findViewById(id);
            if (tvLastModify == null) {
                break missingId;
            }

            // A root that is not a SuperFrameLayout fails here with ClassCastException, after all
            // three lookups have passed.
            return new MediaItemEditDraftBinding((SuperFrameLayout) rootView, ivCover,
                    ivSwitchChecked, tvLastModify);
        }
        // Converts the failed id into its resource name so the exception identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

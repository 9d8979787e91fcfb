/*
 * Binds the item_video_collect layout, which has a plain ConstraintLayout root and three required
 * children: a cover image, a label and a like count. Both inflate overloads load the layout and
 * pass the root to bind. bind looks up the three ids in order and stops at the first one it cannot
 * find, throwing a NullPointerException that names it. It builds the binding only when all three
 * views are present.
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

public final class ItemVideoCollectBinding implements ViewBinding {
    /**
     * Typed as the concrete ConstraintLayout so getRoot returns it without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvLikeCount;

    /**
     * Private so bindings only come from bind, after all three views have been found.
     */
    private ItemVideoCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull TextView tvLabel, @NonNull TextView tvLikeCount) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvLabel = tvLabel;
        this.tvLikeCount = tvLikeCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller must add the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only determines the root's layout params; attaching is done explicitly below
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_video_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoCollectBinding bind(@NonNull View rootView) {
        // id records the current lookup; these layout ids are camelCase (ivCover, tvLabel,
        // tvLikeCount). Example: if ivCover resolves but tvLabel does not, id is R.id.tvLabel and
        // the tvLikeCount lookup is never made.
        int id;
        missingId: {
            id = R.id.ivCover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvLikeCount;
            TextView tvLikeCount = rootView.findViewById(id);
            if (tvLikeCount == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ItemVideoCollectBinding((ConstraintLayout) rootView, ivCover, tvLabel,
                    tvLikeCount);
        }
        // Reached only via a break; converts the failing id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

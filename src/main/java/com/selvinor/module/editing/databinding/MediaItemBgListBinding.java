/*
 * Binds one background list item layout, rooted at a SuperConstraintLayout, to typed fields for
 * its picture, download icon and mask, progress view, VIP badge, blur label and selection
 * background. The item is inflated from the layout resource with or without a parent and passed to
 * bind, or an existing item view is passed to bind directly. bind resolves seven ids in order and
 * either returns a complete binding or throws with the name of the first id not found.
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

import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.module.editing.R;

public final class MediaItemBgListBinding implements ViewBinding {
    /**
     * Kept as the concrete root type so getRoot needs no cast; nothing else refers to the root.
     */
    @NonNull
    private final SuperConstraintLayout rootView;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final TextView tvBlur;

    @NonNull
    public final View viewDownloadMask;

    @NonNull
    public final View viewSelectBg;

    /**
     * Only bind calls this, after each of the seven views has been found.
     */
    private MediaItemBgListBinding(@NonNull SuperConstraintLayout rootView, @NonNull ImageView ivDownload, @NonNull ImageView ivPic, @NonNull ImageView ivVip, @NonNull ProgressView progressView, @NonNull TextView tvBlur, @NonNull View viewDownloadMask, @NonNull View viewSelectBg) {
        this.rootView = rootView;
        this.ivDownload = ivDownload;
        this.ivPic = ivPic;
        this.ivVip = ivVip;
        this.progressView = progressView;
        this.tvBlur = tvBlur;
        this.viewDownloadMask = viewDownloadMask;
        this.viewSelectBg = viewSelectBg;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemBgListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent no layout params are derived, so the root's layout_ attributes are not
        // applied; inside a list, the three-argument form with the list as parent keeps them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemBgListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the item root, not the parent, because attachToParent is applied separately
        // through addView.
        View root = inflater.inflate(R.layout.media_item_bg_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaItemBgListBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its id.
        int id;
        // Order decides which id is reported: with progressView and viewSelectBg both missing,
        // only progressView appears in the message.
        missingId: {
            id = R.id.ivDownload;
            ImageView ivDownload = rootView.findViewById(id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.ivPic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.ivVip;
            ImageView ivVip = rootView.findViewById(id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.progressView;
            ProgressView progressView = rootView.findViewById(id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.tvBlur;
            TextView tvBlur = rootView.findViewById(id);
            if (tvBlur == null) {
                break missingId;
            }

            id = R.id.viewDownloadMask;
            View viewDownloadMask = rootView.findViewById(id);
            if (viewDownloadMask == null) {
                break missingId;
            }

            id = R.id.viewSelectBg;
            View viewSelectBg = rootView.findViewById(id);
            if (viewSelectBg == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a SuperConstraintLayout fails
            // after every lookup has succeeded.
            return new MediaItemBgListBinding((SuperConstraintLayout) rootView, ivDownload, ivPic,
                    ivVip, progressView, tvBlur, viewDownloadMask, viewSelectBg);
        }
        // Reached only by a break, when id names the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_tpl_ad layout so callers reach its ten child views through typed final fields
 * instead of repeated lookups. Either inflate overload loads the layout and passes the root to
 * bind. bind finds each child by id and builds the instance only once all ten are found, so a
 * binding never holds a null view. The root must be a SuperLinearLayout. A missing id makes bind
 * throw a NullPointerException that names that id.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.TouchTransferImageView;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SuperLinearLayout;
import com.selvinor.SelneLio.R;

public final class ItemTplAdBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it with its concrete container type
     * rather than as a plain View.
     */
    @NonNull
    private final SuperLinearLayout rootView;

    @NonNull
    public final SuperFrameLayout flAd;

    @NonNull
    public final FrameLayout gdtAdContainer;

    @NonNull
    public final ImageView ivMute;

    @NonNull
    public final TouchTransferImageView ivTtImage;

    @NonNull
    public final LinearLayout llDesc;

    @NonNull
    public final TextView tvAdTip;

    /**
     * Bound from R.id.tv_ad_tip, which is a different id from the R.id.tvAdTip behind tvAdTip, so
     * these two fields refer to separate TextViews and must not be swapped.
     */
    @NonNull
    public final TextView tvAdTip1;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvDescSecond;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private ItemTplAdBinding(@NonNull SuperLinearLayout rootView, @NonNull SuperFrameLayout flAd,
            @NonNull FrameLayout gdtAdContainer, @NonNull ImageView ivMute,
            @NonNull TouchTransferImageView ivTtImage, @NonNull LinearLayout llDesc,
            @NonNull TextView tvAdTip, @NonNull TextView tvAdTip1, @NonNull TextView tvDesc,
            @NonNull TextView tvDescSecond, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.flAd = flAd;
        this.gdtAdContainer = gdtAdContainer;
        this.ivMute = ivMute;
        this.ivTtImage = ivTtImage;
        this.llDesc = llDesc;
        this.tvAdTip = tvAdTip;
        this.tvAdTip1 = tvAdTip1;
        this.tvDesc = tvDesc;
        this.tvDescSecond = tvDescSecond;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public SuperLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTplAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is never attached,
        // so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTplAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for that parent's type, but
        // attaching is always false here; the explicit addView below attaches only on request, and
        // the binding always wraps the inflated root, never the parent.
        View root = inflater.inflate(R.layout.item_tpl_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTplAdBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, and a failed lookup breaks out of the labeled
        // block with id unchanged, so later ids are never queried. Example: if fl_ad is found but
        // gdt_ad_container is not, id is R.id.gdt_ad_container and the remaining eight lookups are
        // skipped.
        int id;
        missingId: {
            id = R.id.fl_ad;
            SuperFrameLayout flAd = rootView.findViewById(id);
            if (flAd == null) {
                break missingId;
            }

            id = R.id.gdt_ad_container;
            FrameLayout gdtAdContainer = rootView.findViewById(id);
            if (gdtAdContainer == null) {
                break missingId;
            }

            id = R.id.iv_mute;
            ImageView ivMute = rootView.findViewById(id);
            if (ivMute == null) {
                break missingId;
            }

            id = R.id.iv_tt_image;
            TouchTransferImageView ivTtImage = rootView.findViewById(id);
            if (ivTtImage == null) {
                break missingId;
            }

            id = R.id.ll_desc;
            LinearLayout llDesc = rootView.findViewById(id);
            if (llDesc == null) {
                break missingId;
            }

            id = R.id.tvAdTip;
            TextView tvAdTip = rootView.findViewById(id);
            if (tvAdTip == null) {
                break missingId;
            }

            id = R.id.tv_ad_tip;
            TextView tvAdTip1 = rootView.findViewById(id);
            if (tvAdTip1 == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_desc_second;
            TextView tvDescSecond = rootView.findViewById(id);
            if (tvDescSecond == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a SuperLinearLayout.
            return new ItemTplAdBinding((SuperLinearLayout) rootView, flAd, gdtAdContainer, ivMute,
                    ivTtImage, llDesc, tvAdTip, tvAdTip1, tvDesc, tvDescSecond, tvTitle);
        }
        // Reached only through a break; it turns the numeric id into its resource name in
        // package:type/entry form, so the exception message names the view missing from the
        // layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

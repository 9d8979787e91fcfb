/*
 * Wraps the item_tpl layout, whose root is a SuperConstraintLayout, and exposes fourteen children
 * as typed final fields. Both inflate overloads load the layout and pass the root to bind. bind
 * looks up each child in a fixed order inside a labeled block, breaking out at the first id it
 * cannot find. It returns a binding only when every child is present. Otherwise it throws a
 * NullPointerException naming the missing id, so no field of a built binding is ever null.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

public final class ItemTplBinding implements ViewBinding {
    /**
     * Private and typed as the concrete container, so getRoot hands callers a
     * SuperConstraintLayout without a cast.
     */
    @NonNull
    private final SuperConstraintLayout rootView;

    /**
     * Layer here and the Group fields below are ConstraintLayout helper widgets; they are found by
     * id like ordinary children, so a layout without them fails bind exactly as a missing
     * ImageView would.
     */
    @NonNull
    public final Layer bgKind;

    @NonNull
    public final Group groupDesignerVice;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivDesignerAvatar;

    @NonNull
    public final ImageView ivKind;

    @NonNull
    public final ImageView ivTagAd;

    @NonNull
    public final ImageView ivTagHeat;

    @NonNull
    public final ImageView ivTagLink;

    @NonNull
    public final ImageView ivTagThemeType;

    @NonNull
    public final Group layoutKind;

    @NonNull
    public final TextView tvDesignerName;

    @NonNull
    public final TextView tvKind;

    @NonNull
    public final TextView tvLikes;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that only bind can create a binding, after confirming that all fourteen views
     * exist.
     */
    private ItemTplBinding(@NonNull SuperConstraintLayout rootView, @NonNull Layer bgKind,
            @NonNull Group groupDesignerVice, @NonNull ImageView ivCover,
            @NonNull ImageView ivDesignerAvatar, @NonNull ImageView ivKind, @NonNull ImageView ivTagAd,
            @NonNull ImageView ivTagHeat, @NonNull ImageView ivTagLink,
            @NonNull ImageView ivTagThemeType, @NonNull Group layoutKind,
            @NonNull TextView tvDesignerName, @NonNull TextView tvKind, @NonNull TextView tvLikes,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgKind = bgKind;
        this.groupDesignerVice = groupDesignerVice;
        this.ivCover = ivCover;
        this.ivDesignerAvatar = ivDesignerAvatar;
        this.ivKind = ivKind;
        this.ivTagAd = ivTagAd;
        this.ivTagHeat = ivTagHeat;
        this.ivTagLink = ivTagLink;
        this.ivTagThemeType = ivTagThemeType;
        this.layoutKind = layoutKind;
        this.tvDesignerName = tvDesignerName;
        this.tvKind = tvKind;
        this.tvLikes = tvLikes;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTplBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching; the root then lacks parent-derived layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTplBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root layout params suited to that parent.
        // attachToParent is passed as false so the root is returned instead of the parent. The
        // addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.item_tpl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTplBinding bind(@NonNull View rootView) {
        // id tracks the current lookup; a break leaves the block with id naming the first view not
        // found. Example: if bg_kind through iv_tag_theme_type resolve but layout_kind does not,
        // id is R.id.layout_kind and the four TextView lookups after it never run.
        int id;
        missingId: {
            id = R.id.bg_kind;
            Layer bgKind = rootView.findViewById(id);
            if (bgKind == null) {
                break missingId;
            }

            id = R.id.group_designer_vice;
            Group groupDesignerVice = rootView.findViewById(id);
            if (groupDesignerVice == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_designer_avatar;
            ImageView ivDesignerAvatar = rootView.findViewById(id);
            if (ivDesignerAvatar == null) {
                break missingId;
            }

            id = R.id.iv_kind;
            ImageView ivKind = rootView.findViewById(id);
            if (ivKind == null) {
                break missingId;
            }

            id = R.id.iv_tag_ad;
            ImageView ivTagAd = rootView.findViewById(id);
            if (ivTagAd == null) {
                break missingId;
            }

            id = R.id.iv_tag_heat;
            ImageView ivTagHeat = rootView.findViewById(id);
            if (ivTagHeat == null) {
                break missingId;
            }

            id = R.id.iv_tag_link;
            ImageView ivTagLink = rootView.findViewById(id);
            if (ivTagLink == null) {
                break missingId;
            }

            id = R.id.iv_tag_theme_type;
            ImageView ivTagThemeType = rootView.findViewById(id);
            if (ivTagThemeType == null) {
                break missingId;
            }

            id = R.id.layout_kind;
            Group layoutKind = rootView.findViewById(id);
            if (layoutKind == null) {
                break missingId;
            }

            id = R.id.tv_designer_name;
            TextView tvDesignerName = rootView.findViewById(id);
            if (tvDesignerName == null) {
                break missingId;
            }

            id = R.id.tv_kind;
            TextView tvKind = rootView.findViewById(id);
            if (tvKind == null) {
                break missingId;
            }

            id = R.id.tv_likes;
            TextView tvLikes = rootView.findViewById(id);
            if (tvLikes == null) {
                break missingId;
            }

            // findViewById searches only this rootView's subtree, so this tv_title id resolves to
            // the view in item_tpl even though other layouts reuse the same id name.
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the cast throws ClassCastException
            // if item_tpl's root is not a SuperConstraintLayout.
            return new ItemTplBinding((SuperConstraintLayout) rootView, bgKind, groupDesignerVice,
                    ivCover, ivDesignerAvatar, ivKind, ivTagAd, ivTagHeat, ivTagLink,
                    ivTagThemeType, layoutKind, tvDesignerName, tvKind, tvLikes, tvTitle);
        }
        // Reached only via a break; getResourceName converts the failing id to its readable
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the photo album selector layout through one public final
 * field per view, so callers avoid repeated id lookups. Both inflate overloads build the tree from
 * the layout resource and hand it to bind, and bind can also be called on an existing tree. bind
 * resolves every required id and throws if one is absent, so any instance it returns holds only
 * non-null references. The root must be a MotionLayout, and it is kept twice: privately for
 * getRoot and publicly as layoutRoot.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragmentPhotoAlbumSelectorBinding implements ViewBinding {
    /**
     * Backs getRoot and refers to the same object as layoutRoot, so the two fields can never point
     * at different views.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnSelect;

    @NonNull
    public final FrameLayout layoutMore;

    /**
     * Not found by id: bind fills it by casting the root view itself.
     */
    @NonNull
    public final MotionLayout layoutRoot;

    @NonNull
    public final ConstraintLayout layoutSelector;

    @NonNull
    public final RecyclerViewWrapper selectedList;

    @NonNull
    public final View selector;

    @NonNull
    public final TextView tab1Name;

    @NonNull
    public final ImageView tab1RightIcon;

    @NonNull
    public final FrameLayout tabPager1;

    @NonNull
    public final View tabs;

    @NonNull
    public final TextView tvSelectorHint;

    /**
     * Private, so instances come only from bind, which has already rejected every null argument.
     */
    private MediaFragmentPhotoAlbumSelectorBinding(@NonNull MotionLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnSelect, @NonNull FrameLayout layoutMore, @NonNull MotionLayout layoutRoot, @NonNull ConstraintLayout layoutSelector, @NonNull RecyclerViewWrapper selectedList, @NonNull View selector, @NonNull TextView tab1Name, @NonNull ImageView tab1RightIcon, @NonNull FrameLayout tabPager1, @NonNull View tabs, @NonNull TextView tvSelectorHint) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSelect = btnSelect;
        this.layoutMore = layoutMore;
        this.layoutRoot = layoutRoot;
        this.layoutSelector = layoutSelector;
        this.selectedList = selectedList;
        this.selector = selector;
        this.tab1Name = tab1Name;
        this.tab1RightIcon = tab1RightIcon;
        this.tabPager1 = tabPager1;
        this.tabs = tabs;
        this.tvSelectorHint = tvSelectorHint;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragmentPhotoAlbumSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragmentPhotoAlbumSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater create parent-specific layout params
        // while still returning the inflated root; passing true would return the parent instead,
        // and bind could not use it.
        View root = inflater.inflate(R.layout.media_fragment_photo_album_selector, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so a layout missing a required id fails during inflation
        // rather than on later use.
        return bind(root);
    }

    @NonNull
    public static MediaFragmentPhotoAlbumSelectorBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its id.
        int id;
        // Lookups run in field order, so the message names the earliest gap: if both tabs and
        // tvSelectorHint are absent, only tabs is reported.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnSelect;
            TextView btnSelect = rootView.findViewById(id);
            if (btnSelect == null) {
                break missingId;
            }

            id = R.id.layoutMore;
            FrameLayout layoutMore = rootView.findViewById(id);
            if (layoutMore == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root that is not a MotionLayout throws
            // ClassCastException here, before the later lookups run.
            MotionLayout layoutRoot = (MotionLayout) rootView;

            id = R.id.layoutSelector;
            ConstraintLayout layoutSelector = rootView.findViewById(id);
            if (layoutSelector == null) {
                break missingId;
            }

            id = R.id.selectedList;
            RecyclerViewWrapper selectedList = rootView.findViewById(id);
            if (selectedList == null) {
                break missingId;
            }

            id = R.id.selector;
            View selector = rootView.findViewById(id);
            if (selector == null) {
                break missingId;
            }

            id = R.id.tab1Name;
            TextView tab1Name = rootView.findViewById(id);
            if (tab1Name == null) {
                break missingId;
            }

            id = R.id.tab1RightIcon;
            ImageView tab1RightIcon = rootView.findViewById(id);
            if (tab1RightIcon == null) {
                break missingId;
            }

            id = R.id.tabPager1;
            FrameLayout tabPager1 = rootView.findViewById(id);
            if (tabPager1 == null) {
                break missingId;
            }

            id = R.id.tabs;
            View tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tvSelectorHint;
            TextView tvSelectorHint = rootView.findViewById(id);
            if (tvSelectorHint == null) {
                break missingId;
            }

            return new MediaFragmentPhotoAlbumSelectorBinding((MotionLayout) rootView, btnBack,
                    btnSelect, layoutMore, layoutRoot, layoutSelector, selectedList, selector,
                    tab1Name, tab1RightIcon, tabPager1, tabs, tvSelectorHint);
        }
        // id still holds the value set just before the failed lookup, and getResourceName expands
        // it to its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as an immediate exception in bind that names the resource, instead
        // of as a null field dereferenced later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the sticker layout, which has a MotionLayout root, a search row and a tabbed pager area,
 * to typed public fields. inflate builds the view tree from the layout resource and passes it to
 * bind. bind looks up eight ids and casts the root, and it returns an instance only when every
 * lookup succeeds. Otherwise it throws with the missing resource name, so no field in a returned
 * binding is ever null.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;

public final class MediaFragmentStickerBinding implements ViewBinding {
    /**
     * The same object as layoutRoot; getRoot returns it through the ViewBinding contract.
     */
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final EditText edtSearch;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivSearchClear;

    /**
     * Filled from the root view itself rather than from an id lookup.
     */
    @NonNull
    public final MotionLayout layoutRoot;

    @NonNull
    public final FrameLayout layoutSearch;

    @NonNull
    public final ViewPager tabPager;

    @NonNull
    public final PagerSlidingTabStrip tabs;

    @NonNull
    public final TextView tvSearchCancel;

    @NonNull
    public final View vStickerSearch;

    /**
     * Reached only from bind, after every argument has been checked for null.
     */
    private MediaFragmentStickerBinding(@NonNull MotionLayout rootView, @NonNull EditText edtSearch, @NonNull ImageView ivSearch, @NonNull ImageView ivSearchClear, @NonNull MotionLayout layoutRoot, @NonNull FrameLayout layoutSearch, @NonNull ViewPager tabPager, @NonNull PagerSlidingTabStrip tabs, @NonNull TextView tvSearchCancel, @NonNull View vStickerSearch) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.ivSearch = ivSearch;
        this.ivSearchClear = ivSearchClear;
        this.layoutRoot = layoutRoot;
        this.layoutSearch = layoutSearch;
        this.tabPager = tabPager;
        this.tabs = tabs;
        this.tvSearchCancel = tvSearchCancel;
        this.vStickerSearch = vStickerSearch;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragmentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root correct layout params
        // while returning the root itself, which bind needs.
        View root = inflater.inflate(R.layout.media_fragment_sticker, parent, false);
        if (attachToParent) {
            // The attachToParent path dereferences parent, so a null parent combined with true
            // fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragmentStickerBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its id.
        int id;
        // The first absent view wins: if ivSearch and tabs are both missing, the message names
        // only ivSearch, because it is checked first.
        missingId: {
            id = R.id.edtSearch;
            EditText edtSearch = rootView.findViewById(id);
            if (edtSearch == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            ImageView ivSearch = rootView.findViewById(id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ivSearchClear;
            ImageView ivSearchClear = rootView.findViewById(id);
            if (ivSearchClear == null) {
                break missingId;
            }

            // A root that is not a MotionLayout throws ClassCastException here, after edtSearch,
            // ivSearch and ivSearchClear have already been found.
            MotionLayout layoutRoot = (MotionLayout) rootView;

            id = R.id.layoutSearch;
            FrameLayout layoutSearch = rootView.findViewById(id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.tabPager;
            ViewPager tabPager = rootView.findViewById(id);
            if (tabPager == null) {
                break missingId;
            }

            id = R.id.tabs;
            PagerSlidingTabStrip tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tvSearchCancel;
            TextView tvSearchCancel = rootView.findViewById(id);
            if (tvSearchCancel == null) {
                break missingId;
            }

            id = R.id.vStickerSearch;
            View vStickerSearch = rootView.findViewById(id);
            if (vStickerSearch == null) {
                break missingId;
            }

            return new MediaFragmentStickerBinding((MotionLayout) rootView, edtSearch, ivSearch,
                    ivSearchClear, layoutRoot, layoutSearch, tabPager, tabs, tvSearchCancel,
                    vStickerSearch);
        }
        // Only reached through a break, so id is the one whose lookup just returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the media_frag_video_lib layout, giving typed access to its back icon, menu row, video
 * list, tab strip, count text, OK and title labels, divider and pager. The inflate overloads
 * create the tree from the layout resource and pass it to bind. bind looks up the nine children in
 * a fixed order and throws, naming the first id not found. Only after all of them succeed does it
 * cast the root and build the holder.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragVideoLibBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; unlike the other panel bindings there is no separate public
     * field for the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llMenu;

    /**
     * A RecyclerViewWrapper from the external view library, found by id like the other children.
     */
    @NonNull
    public final RecyclerViewWrapper rvVideos;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    @NonNull
    public final TextView tvCountDesc;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final ViewPager viewPager;

    private MediaFragVideoLibBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
                                     @NonNull LinearLayout llMenu, @NonNull RecyclerViewWrapper rvVideos,
                                     @NonNull PagerSlidingTabStrip tabStrip, @NonNull TextView tvCountDesc,
                                     @NonNull TextView tvOk, @NonNull TextView tvTitle,
                                     @NonNull View viewDivider, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llMenu = llMenu;
        this.rvVideos = rvVideos;
        this.tabStrip = tabStrip;
        this.tvCountDesc = tvCountDesc;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragVideoLibBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any container, so the caller must add getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragVideoLibBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        final int rootId = R.layout.media_frag_video_lib;
        // attachToRoot is false, so the parent only supplies layout params and the returned view
        // is always the layout root.
        View root = inflater.inflate(rootId, parent, false);
        // A null parent combined with attachToParent set to true throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragVideoLibBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the first view that was
        // not found.
        int id;
        missingId: {
            // No cast happens before the lookups here, so a missing child is reported even when
            // the root has the wrong type.
            id = R.id.ivBack;
            // findViewById covers the root and every descendant, so a matching id anywhere in the
            // tree satisfies the lookup.
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.llMenu;
            LinearLayout llMenu = rootView.findViewById(id);
            if (llMenu == null) {
                break missingId;
            }

            id = R.id.rvVideos;
            RecyclerViewWrapper rvVideos = rootView.findViewById(id);
            if (rvVideos == null) {
                break missingId;
            }

            id = R.id.tabStrip;
            PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
            if (tabStrip == null) {
                break missingId;
            }

            id = R.id.tvCountDesc;
            TextView tvCountDesc = rootView.findViewById(id);
            if (tvCountDesc == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only at this point, so a root of another type
            // throws ClassCastException only after every child was found.
            return new MediaFragVideoLibBinding((ConstraintLayout) rootView, ivBack, llMenu,
                    rvVideos, tabStrip, tvCountDesc, tvOk, tvTitle, viewDivider, viewPager);
        }
        // Example: if only tvOk is missing, the six earlier lookups pass, id is R.id.tvOk, and the
        // exception message ends with package:id/tvOk.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

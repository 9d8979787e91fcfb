/*
 * Turns the media_frag_material layout into one object that holds typed, non-null references to
 * its tab container, confirm icon, tab strip, divider and pager. Both inflate overloads build the
 * view tree from the layout resource and pass its root to bind. bind checks the root's type and
 * looks up each required child by id. If a child is absent it throws with that child's resource
 * name; otherwise it returns a holder whose fields never change afterwards.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;

public final class MediaFragMaterialBinding implements ViewBinding {
    /**
     * The same object as clRoot, because bind passes the one root view for both constructor
     * arguments.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final FrameLayout flTabLayout;

    @NonNull
    public final ImageView ivConfirm;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final ViewPager viewPager;

    private MediaFragMaterialBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flTabLayout,
                                     @NonNull ImageView ivConfirm, @NonNull PagerSlidingTabStrip tabStrip,
                                     @NonNull View viewDivider, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.flTabLayout = flTabLayout;
        this.ivConfirm = ivConfirm;
        this.tabStrip = tabStrip;
        this.viewDivider = viewDivider;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragMaterialBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        final int rootId = R.layout.media_frag_material;
        // attachToRoot is always false here, so the parent only supplies layout params and the
        // returned view is the layout's own root, not the parent.
        View root = inflater.inflate(rootId, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragMaterialBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so that the code after the labeled block can name the
        // first view that was not found.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException instead of the missing-view error.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.flTabLayout;
            // findViewById searches the root and all its descendants; the five lookups run in a
            // fixed order and the first null leaves the block.
            FrameLayout flTabLayout = rootView.findViewById(id);
            if (flTabLayout == null) {
                break missingId;
            }

            id = R.id.ivConfirm;
            ImageView ivConfirm = rootView.findViewById(id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.tabStrip;
            PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
            if (tabStrip == null) {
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

            // Reached only after every lookup found its view; returning here skips the throw
            // below.
            return new MediaFragMaterialBinding((ConstraintLayout) rootView, clRoot, flTabLayout,
                    ivConfirm, tabStrip, viewDivider, viewPager);
        }
        // Example: if ivConfirm is absent, id still holds R.id.ivConfirm, and the message ends
        // with that id's full resource name in the form package:id/ivConfirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

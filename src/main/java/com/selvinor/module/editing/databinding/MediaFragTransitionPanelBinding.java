/*
 * Binds the media_frag_transition_panel layout, giving typed, non-null access to its close and
 * confirm icons, tick seek bar, min, max and name labels, title, tab strip, divider and pager. The
 * inflate overloads create the tree and pass the root to bind. bind casts the root, then looks up
 * the ten children in a fixed order and stops at the first one that is missing. It throws with
 * that view's resource name, or builds a holder whose fields never change.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.selvinor.module.editing.R;

public final class MediaFragTransitionPanelBinding implements ViewBinding {
    /**
     * Holds the same object as clRoot, since bind passes the root twice.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivConfirm;

    /**
     * A TickSeekBar from the external progressive library, not the platform SeekBar.
     */
    @NonNull
    public final TickSeekBar seekBar;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    @NonNull
    public final TextView tvMaxValue;

    @NonNull
    public final TextView tvMinValue;

    @NonNull
    public final TextView tvSeekName;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final ViewPager viewPager;

    private MediaFragTransitionPanelBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout clRoot, @NonNull ImageView ivClose,
                                            @NonNull ImageView ivConfirm, @NonNull TickSeekBar seekBar,
                                            @NonNull PagerSlidingTabStrip tabStrip,
                                            @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue,
                                            @NonNull TextView tvSeekName, @NonNull TextView tvTitle,
                                            @NonNull View viewDivider, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivClose = ivClose;
        this.ivConfirm = ivConfirm;
        this.seekBar = seekBar;
        this.tabStrip = tabStrip;
        this.tvMaxValue = tvMaxValue;
        this.tvMinValue = tvMinValue;
        this.tvSeekName = tvSeekName;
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
    public static MediaFragTransitionPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached and has no parent-derived layout params; the caller is
        // responsible for adding getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragTransitionPanelBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        final int rootId = R.layout.media_frag_transition_panel;
        // Inflating with the parent but attachToRoot false gives the root its layout params
        // without adding it to the parent, so the view is always the layout root and never the
        // container.
        View root = inflater.inflate(rootId, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragTransitionPanelBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it holds the id of the view that was
        // not found.
        int id;
        missingId: {
            // A root that is not a ConstraintLayout throws ClassCastException here, before any
            // child is checked.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.ivClose;
            // Each lookup searches the whole subtree under the root; a null result breaks out of
            // the labeled block and skips the construction.
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivConfirm;
            ImageView ivConfirm = rootView.findViewById(id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.seekBar;
            // The assignment casts the found view to TickSeekBar, so a view with this id but
            // another class throws ClassCastException instead of being reported as missing.
            TickSeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tabStrip;
            PagerSlidingTabStrip tabStrip = rootView.findViewById(id);
            if (tabStrip == null) {
                break missingId;
            }

            id = R.id.tvMaxValue;
            TextView tvMaxValue = rootView.findViewById(id);
            if (tvMaxValue == null) {
                break missingId;
            }

            id = R.id.tvMinValue;
            TextView tvMinValue = rootView.findViewById(id);
            if (tvMinValue == null) {
                break missingId;
            }

            id = R.id.tvSeekName;
            TextView tvSeekName = rootView.findViewById(id);
            if (tvSeekName == null) {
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

            // Runs only when all ten lookups returned views, so every public field is non-null.
            return new MediaFragTransitionPanelBinding((ConstraintLayout) rootView, clRoot, ivClose,
                    ivConfirm, seekBar, tabStrip, tvMaxValue, tvMinValue, tvSeekName, tvTitle,
                    viewDivider, viewPager);
        }
        // Example: with tvSeekName absent but the eight views before it present, id equals
        // R.id.tvSeekName, and the message names it as package:id/tvSeekName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

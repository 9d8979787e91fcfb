/*
 * Gives typed access to the views of the fragment_video_merge layout, so callers reach them
 * without their own lookups. Both inflate overloads create the root view and pass it to bind. bind
 * finds twelve child views by id in a fixed order and calls the private constructor only after
 * every lookup has returned a view, so a binding never holds a missing view. The first id that is
 * not found ends the chain and is named in a NullPointerException. The root must itself be a
 * FrameLayout, because bind casts it when it builds the binding.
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

import com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager;
import com.selvinor.SelneLio.R;

public final class FragmentVideoMergeBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot; every public field below is a view found
     * inside this tree.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout flGuide;
    @NonNull
    public final FrameLayout flOperatorAd;
    @NonNull
    public final FrameLayout flRefresh;
    @NonNull
    public final FrameLayout flViewModel;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivOperatorAd;
    @NonNull
    public final ImageView ivOperatorAdClose;
    @NonNull
    public final ImageView ivOption;
    @NonNull
    public final LinearLayout layoutTitleBar;
    @NonNull
    public final TextView tvTopTitle;
    /**
     * Typed as the library pager class, so the view under R.id.videoViewPager must be that class
     * or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final DpDragRefreshViewPager videoViewPager;
    /**
     * Declared as a plain View, so bind accepts any kind of view at R.id.viewTopBg without a cast.
     */
    @NonNull
    public final View viewTopBg;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only with thirteen
     * non-null views; the argument order must match that call, because several neighbours share a
     * type and a swap would still compile.
     */
    private FragmentVideoMergeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGuide, @NonNull FrameLayout flOperatorAd, @NonNull FrameLayout flRefresh, @NonNull FrameLayout flViewModel, @NonNull ImageView ivBack, @NonNull ImageView ivOperatorAd, @NonNull ImageView ivOperatorAdClose, @NonNull ImageView ivOption, @NonNull LinearLayout layoutTitleBar, @NonNull TextView tvTopTitle, @NonNull DpDragRefreshViewPager videoViewPager, @NonNull View viewTopBg) {
        this.rootView = rootView;
        this.flGuide = flGuide;
        this.flOperatorAd = flOperatorAd;
        this.flRefresh = flRefresh;
        this.flViewModel = flViewModel;
        this.ivBack = ivBack;
        this.ivOperatorAd = ivOperatorAd;
        this.ivOperatorAdClose = ivOperatorAdClose;
        this.ivOption = ivOption;
        this.layoutTitleBar = layoutTitleBar;
        this.tvTopTitle = tvTopTitle;
        this.videoViewPager = videoViewPager;
        this.viewTopBg = viewTopBg;
    }

    /**
     * Returns the same root object that was passed to bind, whether or not inflate attached it to
     * a parent.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVideoMergeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoMergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, which lets the inflater build layout
        // params from the parent while the next step decides about attaching; attachToParent true
        // needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_video_merge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attached or not, the root goes through the same bind, so the lookups and failure rules
        // are identical for both paths.
        return bind(root);
    }

    @NonNull
    public static FragmentVideoMergeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so it always holds the view being checked, and a
        // failed check drops out of the nesting with that id still set; for example, if flGuide
        // and flOperatorAd are found but flRefresh is null, id is R.id.flRefresh at the throw and
        // no later view is looked up.
        int id = R.id.flGuide;
        // findViewById searches rootView and its descendants; the cast runs before the null check,
        // so a view of another type under this id throws ClassCastException instead of the
        // missing-view error.
        FrameLayout flGuide = (FrameLayout) rootView.findViewById(id);
        if (flGuide != null) {
            id = R.id.flOperatorAd;
            FrameLayout flOperatorAd = (FrameLayout) rootView.findViewById(id);
            if (flOperatorAd != null) {
                id = R.id.flRefresh;
                FrameLayout flRefresh = (FrameLayout) rootView.findViewById(id);
                if (flRefresh != null) {
                    id = R.id.flViewModel;
                    FrameLayout flViewModel = (FrameLayout) rootView.findViewById(id);
                    if (flViewModel != null) {
                        id = R.id.ivBack;
                        ImageView ivBack = (ImageView) rootView.findViewById(id);
                        if (ivBack != null) {
                            id = R.id.ivOperatorAd;
                            ImageView ivOperatorAd = (ImageView) rootView.findViewById(id);
                            if (ivOperatorAd != null) {
                                id = R.id.ivOperatorAdClose;
                                ImageView ivOperatorAdClose = (ImageView) rootView.findViewById(id);
                                if (ivOperatorAdClose != null) {
                                    id = R.id.ivOption;
                                    ImageView ivOption = (ImageView) rootView.findViewById(id);
                                    if (ivOption != null) {
                                        id = R.id.layoutTitleBar;
                                        LinearLayout layoutTitleBar = (LinearLayout) rootView.findViewById(id);
                                        if (layoutTitleBar != null) {
                                            id = R.id.tvTopTitle;
                                            TextView tvTopTitle = (TextView) rootView.findViewById(id);
                                            if (tvTopTitle != null) {
                                                id = R.id.videoViewPager;
                                                DpDragRefreshViewPager videoViewPager = (DpDragRefreshViewPager) rootView.findViewById(id);
                                                if (videoViewPager != null) {
                                                    id = R.id.viewTopBg;
                                                    View viewTopBg = rootView.findViewById(id);
                                                    if (viewTopBg != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // views; the root is cast to FrameLayout here, so a
                                                        // root of any other type fails at this point even
                                                        // after every child was found.
                                                        return new FragmentVideoMergeBinding((FrameLayout) rootView, flGuide, flOperatorAd, flRefresh, flViewModel, ivBack, ivOperatorAd, ivOperatorAdClose, ivOption, layoutTitleBar, tvTopTitle, videoViewPager, viewTopBg);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into a readable package:type/entry name, so the message
        // for the case above ends with id/flRefresh instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

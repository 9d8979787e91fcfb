/*
 * Resolves the frag_search_result layout into a holder for its tab strip, tip text view and
 * ViewPager under a LinearLayout root. Both inflate overloads end in bind. bind looks up tabData,
 * tvResultTip and viewPager in that order and stops at the first one it cannot find. When all
 * three are found, it returns a holder whose fields cannot be reassigned. Any miss throws a
 * NullPointerException naming the missing ID, so callers never receive a partly filled binding.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.text.DrawableLeftCenterTextView;
import com.selvinor.SelneLio.R;

public final class FragSearchResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PagerSlidingTabStrip tabData;

    @NonNull
    public final DrawableLeftCenterTextView tvResultTip;

    @NonNull
    public final ViewPager viewPager;

    private FragSearchResultBinding(@NonNull LinearLayout rootView,
            @NonNull PagerSlidingTabStrip tabData, @NonNull DrawableLeftCenterTextView tvResultTip,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabData = tabData;
        this.tvResultTip = tvResultTip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here so that the call returns the inflated root for bind, while parent
        // still provides layout params. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.frag_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchResultBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the shared throw with id
        // still set. For example, a layout that lacks tvResultTip leaves the block with id equal
        // to R.id.tvResultTip, and the message names that view.
        missingId: {
            id = R.id.tabData;
            PagerSlidingTabStrip tabData = rootView.findViewById(id);
            if (tabData == null) {
                break missingId;
            }

            id = R.id.tvResultTip;
            DrawableLeftCenterTextView tvResultTip = rootView.findViewById(id);
            if (tvResultTip == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the view passed in is a LinearLayout.
            return new FragSearchResultBinding((LinearLayout) rootView, tabData, tvResultTip,
                    viewPager);
        }
        // getResourceName maps the numeric ID back to its package:type/entry name for the message,
        // using the resources reached through rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of layout_bottom_pay_help_999, whose root is a
 * ConstraintLayout containing two plain views and three text views. Both inflate overloads inflate
 * that layout without attaching it, optionally add it to a parent, and hand the root to bind.
 * Every instance is therefore built by bind, and only after all five lookups succeed. Callers then
 * read the public final fields directly and use getRoot to place the layout in a hierarchy.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class LayoutBottomPayHelp999Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView tvInvalid;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvPurchase;

    /**
     * Private, so bind is the only way to obtain an instance, and each field is known to be
     * non-null.
     */
    private LayoutBottomPayHelp999Binding(@NonNull ConstraintLayout rootView, @NonNull View divider1, @NonNull View divider2, @NonNull TextView tvInvalid, @NonNull TextView tvPrivacy, @NonNull TextView tvPurchase) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.tvInvalid = tvInvalid;
        this.tvPrivacy = tvPrivacy;
        this.tvPurchase = tvPurchase;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the five children in field order. The id variable always holds the id being
     * searched, so when a lookup returns null the error names that view; for example, if both
     * dividers are found but tvInvalid is absent, id is R.id.tvInvalid at the break.
     */
    @NonNull
    public static LayoutBottomPayHelp999Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.divider1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.tvInvalid;
            TextView tvInvalid = rootView.findViewById(id);
            if (tvInvalid == null) {
                break missingId;
            }

            id = R.id.tvPrivacy;
            TextView tvPrivacy = rootView.findViewById(id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tvPurchase;
            TextView tvPurchase = rootView.findViewById(id);
            if (tvPurchase == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
            // when all children were found.
            return new LayoutBottomPayHelp999Binding((ConstraintLayout) rootView, divider1, divider2,
                  tvInvalid, tvPrivacy, tvPurchase);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutBottomPayHelp999Binding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so parent only supplies layout
        // parameters and attaching happens at most once, below.
        View rootView = inflater.inflate(R.layout.layout_bottom_pay_help_999, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static LayoutBottomPayHelp999Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}

/*
 * Holds typed references to the views of layout_bottom_pay_help_i18n_999, a ConstraintLayout root
 * with one plain view and two text views. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass the root to bind. bind performs every lookup and is the
 * only caller of the private constructor. Callers read the public final fields and getRoot after
 * that.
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

public final class LayoutBottomPayHelpI18n999Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView tvPrivacyI18n;

    @NonNull
    public final TextView tvServiceI18n;

    private LayoutBottomPayHelpI18n999Binding(@NonNull ConstraintLayout rootView,
                                              @NonNull View divider2,
                                              @NonNull TextView tvPrivacyI18n,
                                              @NonNull TextView tvServiceI18n) {
        this.rootView = rootView;
        this.divider2 = divider2;
        this.tvPrivacyI18n = tvPrivacyI18n;
        this.tvServiceI18n = tvServiceI18n;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches for divider2, tvPrivacyI18n and tvServiceI18n in that order and stops at the first
     * null. id is updated before each search, so the exception reports the view that was actually
     * missing, e.g. R.id.tvPrivacyI18n when only divider2 is present.
     */
    @NonNull
    public static LayoutBottomPayHelpI18n999Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.divider2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.tvPrivacyI18n;
            TextView tvPrivacyI18n = rootView.findViewById(id);
            if (tvPrivacyI18n == null) {
                break missingId;
            }

            id = R.id.tvServiceI18n;
            TextView tvServiceI18n = rootView.findViewById(id);
            if (tvServiceI18n == null) {
                break missingId;
            }

            // Reaching here means all three lookups succeeded; the cast still fails if the root is
            // not a ConstraintLayout.
            return new LayoutBottomPayHelpI18n999Binding((ConstraintLayout) rootView, divider2,
                    tvPrivacyI18n, tvServiceI18n);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LayoutBottomPayHelpI18n999Binding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.layout_bottom_pay_help_i18n_999, parent, false);
        // With attachToParent true, parent has to be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the root gets no parent-derived
     * layout parameters.
     */
    @NonNull
    public static LayoutBottomPayHelpI18n999Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

}

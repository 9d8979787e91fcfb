/*
 * Resolves the fragment_coin_recharge layout into a holder with typed references to its views
 * under a ConstraintLayout root. One of those references is a nested binding for an included help
 * sub-layout. Both inflate overloads end in bind. bind checks twelve IDs in declaration order and
 * throws on the first one it cannot find, naming that ID. Only after every lookup succeeds does
 * the private constructor run, so a returned instance has every field set. Adding a view to the
 * layout that the code must reach means adding a field, a constructor parameter and a lookup step
 * in bind, in matching order.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class FragmentCoinRechargeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View diver;

    @NonNull
    public final FrameLayout flHelpContainer;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ConstraintLayout layoutHelp;

    /**
     * Unlike the other fields, this holds a binding object rather than a view. bind builds it from
     * the view found under R.id.layoutHelpI18n, so its inner views are reached through this field.
     */
    @NonNull
    public final LayoutBottomPayHelpI18n999Binding layoutHelpI18n;

    @NonNull
    public final RecyclerViewWrapper rvCoin;

    @NonNull
    public final TextView tvCoinCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPurchaseAgreement;

    @NonNull
    public final TextView tvRechargeProblem;

    @NonNull
    public final TextView tvTopUpGoldCoins;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded. The parameter
     * order must match the argument order in bind's final call.
     */
    private FragmentCoinRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull View diver,
            @NonNull FrameLayout flHelpContainer, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivBg, @NonNull ConstraintLayout layoutHelp,
            @NonNull LayoutBottomPayHelpI18n999Binding layoutHelpI18n,
            @NonNull RecyclerViewWrapper rvCoin, @NonNull TextView tvCoinCount,
            @NonNull TextView tvName, @NonNull TextView tvPurchaseAgreement,
            @NonNull TextView tvRechargeProblem, @NonNull TextView tvTopUpGoldCoins) {
        this.rootView = rootView;
        this.diver = diver;
        this.flHelpContainer = flHelpContainer;
        this.ivAvatar = ivAvatar;
        this.ivBg = ivBg;
        this.layoutHelp = layoutHelp;
        this.layoutHelpI18n = layoutHelpI18n;
        this.rvCoin = rvCoin;
        this.tvCoinCount = tvCoinCount;
        this.tvName = tvName;
        this.tvPurchaseAgreement = tvPurchaseAgreement;
        this.tvRechargeProblem = tvRechargeProblem;
        this.tvTopUpGoldCoins = tvTopUpGoldCoins;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCoinRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCoinRechargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that bind receives the layout's own root, while parent still supplies
        // layout params. When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_coin_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCoinRechargeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a break from any of the twelve checks reaches the
        // shared throw with the right ID. For example, if flHelpContainer is absent, the diver
        // check passes, the second check breaks, and the message names flHelpContainer.
        missingId: {
            id = R.id.diver;
            View diver = rootView.findViewById(id);
            if (diver == null) {
                break missingId;
            }

            id = R.id.flHelpContainer;
            FrameLayout flHelpContainer = rootView.findViewById(id);
            if (flHelpContainer == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.layoutHelp;
            ConstraintLayout layoutHelp = rootView.findViewById(id);
            if (layoutHelp == null) {
                break missingId;
            }

            id = R.id.layoutHelpI18n;
            // The included layout's root is found as a plain View because only its presence is
            // checked here. Its typed children are resolved by the nested bind on the next step.
            View layoutHelpI18n = rootView.findViewById(id);
            if (layoutHelpI18n == null) {
                break missingId;
            }
            // The nested bind runs only after the null check above, so it is never given a missing
            // view. An exception from inside it propagates out of this bind unchanged and skips
            // the remaining lookups.
            LayoutBottomPayHelpI18n999Binding binding_layoutHelpI18n = LayoutBottomPayHelpI18n999Binding.bind(layoutHelpI18n);

            id = R.id.rvCoin;
            RecyclerViewWrapper rvCoin = rootView.findViewById(id);
            if (rvCoin == null) {
                break missingId;
            }

            id = R.id.tvCoinCount;
            TextView tvCoinCount = rootView.findViewById(id);
            if (tvCoinCount == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPurchaseAgreement;
            TextView tvPurchaseAgreement = rootView.findViewById(id);
            if (tvPurchaseAgreement == null) {
                break missingId;
            }

            id = R.id.tvRechargeProblem;
            TextView tvRechargeProblem = rootView.findViewById(id);
            if (tvRechargeProblem == null) {
                break missingId;
            }

            // The resource ID is snake_case while the field is camelCase. Renaming the ID in the
            // layout requires changing this reference too.
            id = R.id.tv_top_up_gold_coins;
            TextView tvTopUpGoldCoins = rootView.findViewById(id);
            if (tvTopUpGoldCoins == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a view that is not a
            // ConstraintLayout.
            return new FragmentCoinRechargeBinding((ConstraintLayout) rootView, diver,
                    flHelpContainer, ivAvatar, ivBg, layoutHelp, binding_layoutHelpI18n, rvCoin,
                    tvCoinCount, tvName, tvPurchaseAgreement, tvRechargeProblem, tvTopUpGoldCoins);
        }
        // getResourceName converts the failing numeric ID into its package:type/entry name using
        // rootView's resources, which makes the exception point at a specific view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

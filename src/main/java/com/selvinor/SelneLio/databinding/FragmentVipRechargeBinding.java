/*
 * Gives typed access to the views of the fragment_vip_recharge layout, a screen whose root is a
 * NestedScrollView. inflate creates the root and passes it to bind. bind finds each required child
 * by id in a fixed order and builds a nested LayoutBottomPayHelpI18n999Binding for the view under
 * R.id.layoutHelpI18n. It calls the private constructor only after every lookup has returned a
 * view, and the first missing id ends the chain and is named in a NullPointerException. The public
 * scrollView field and the private root are the same object, because bind casts the root itself
 * instead of looking up a child.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class FragmentVipRechargeBinding implements ViewBinding {
    /**
     * Declared as a plain View, so any kind of view under R.id.diver is accepted without a cast.
     */
    @NonNull
    public final View diver;
    @NonNull
    public final FrameLayout flHelpContainer;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivCardBg;
    @NonNull
    public final ImageView ivExpireHint;
    @NonNull
    public final ImageView ivVipFrame;
    @NonNull
    public final ImageView ivVipLabel;
    /**
     * Typed as FrameLayout, so the view under R.id.layoutAdapter must be a FrameLayout or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout layoutAdapter;
    @NonNull
    public final ConstraintLayout layoutAutoRenew;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ConstraintLayout layoutHelp;
    /**
     * Holds a binding object rather than a view; the views inside that section are reached through
     * that binding's own members, which bind built from the view found under R.id.layoutHelpI18n.
     */
    @NonNull
    public final LayoutBottomPayHelpI18n999Binding layoutHelpI18n;
    /**
     * Typed as the library SimpleShadow class, so the view under R.id.layoutRecharge must be that
     * type or the cast in bind fails.
     */
    @NonNull
    public final SimpleShadow layoutRecharge;
    @NonNull
    public final ConstraintLayout layoutVip;
    @NonNull
    public final View renewDivider;
    /**
     * Both lists use the library RecyclerViewWrapper type, so each of their ids must resolve to
     * that class or a subclass.
     */
    @NonNull
    public final RecyclerViewWrapper rvPrivilege;
    @NonNull
    public final RecyclerViewWrapper rvVip;
    /**
     * Private and returned by getRoot; it is the same reference as the public scrollView field
     * below.
     */
    @NonNull
    private final NestedScrollView rootView;
    /**
     * Set from the root itself in bind, not from an id lookup, so scrollView == getRoot() always
     * holds for an instance built by bind.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvAutoRenew;
    @NonNull
    public final TextView tvAutoRenewName;
    @NonNull
    public final TextView tvCancelAutoRenew;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPeriod;
    @NonNull
    public final TextView tvPoster;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final TextView tvPrivilege;
    @NonNull
    public final TextView tvPurchaseAgreement;
    @NonNull
    public final TextView tvRecharge;
    @NonNull
    public final TextView tvRechargeProblem;
    @NonNull
    public final TextView tvRenewDesc;
    @NonNull
    public final TextView tvRenewPrivilege;
    @NonNull
    public final TextView tvSubscribeContent;
    @NonNull
    public final TextView tvSubscribeTitle;
    /**
     * Declared as a plain View like diver and renewDivider, so its id takes any view type.
     */
    @NonNull
    public final View viewBgBottom;
    /**
     * Unlike viewBgBottom, this background is typed as ImageView, so the view under R.id.viewBgTop
     * must be an ImageView or bind fails on the cast.
     */
    @NonNull
    public final ImageView viewBgTop;

    /**
     * Private, so bind is the only caller; its thirty-seven arguments must line up with this
     * order, and because sixteen TextView parameters run together from tvAutoRenew to
     * tvSubscribeTitle, a swap there would compile and wire the wrong text view to a field.
     */
    private FragmentVipRechargeBinding(@NonNull NestedScrollView rootView, @NonNull View diver, @NonNull FrameLayout flHelpContainer, @NonNull ImageView ivAvatar, @NonNull ImageView ivCardBg, @NonNull ImageView ivExpireHint, @NonNull ImageView ivVipFrame, @NonNull ImageView ivVipLabel, @NonNull FrameLayout layoutAdapter, @NonNull ConstraintLayout layoutAutoRenew, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutHelp, @NonNull LayoutBottomPayHelpI18n999Binding layoutHelpI18n, @NonNull SimpleShadow layoutRecharge, @NonNull ConstraintLayout layoutVip, @NonNull View renewDivider, @NonNull RecyclerViewWrapper rvPrivilege, @NonNull RecyclerViewWrapper rvVip, @NonNull NestedScrollView scrollView, @NonNull TextView tvAutoRenew, @NonNull TextView tvAutoRenewName, @NonNull TextView tvCancelAutoRenew, @NonNull TextView tvHint, @NonNull TextView tvName, @NonNull TextView tvPeriod, @NonNull TextView tvPoster, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvPrivilege, @NonNull TextView tvPurchaseAgreement, @NonNull TextView tvRecharge, @NonNull TextView tvRechargeProblem, @NonNull TextView tvRenewDesc, @NonNull TextView tvRenewPrivilege, @NonNull TextView tvSubscribeContent, @NonNull TextView tvSubscribeTitle, @NonNull View viewBgBottom, @NonNull ImageView viewBgTop) {
        this.rootView = rootView;
        this.diver = diver;
        this.flHelpContainer = flHelpContainer;
        this.ivAvatar = ivAvatar;
        this.ivCardBg = ivCardBg;
        this.ivExpireHint = ivExpireHint;
        this.ivVipFrame = ivVipFrame;
        this.ivVipLabel = ivVipLabel;
        this.layoutAdapter = layoutAdapter;
        this.layoutAutoRenew = layoutAutoRenew;
        this.layoutContent = layoutContent;
        this.layoutHelp = layoutHelp;
        // Stores the nested binding as passed; this class does not reach into it.
        this.layoutHelpI18n = layoutHelpI18n;
        this.layoutRecharge = layoutRecharge;
        this.layoutVip = layoutVip;
        this.renewDivider = renewDivider;
        this.rvPrivilege = rvPrivilege;
        this.rvVip = rvVip;
        // Gets the same object as rootView, because bind passes the cast root in both positions.
        this.scrollView = scrollView;
        this.tvAutoRenew = tvAutoRenew;
        this.tvAutoRenewName = tvAutoRenewName;
        this.tvCancelAutoRenew = tvCancelAutoRenew;
        this.tvHint = tvHint;
        this.tvName = tvName;
        this.tvPeriod = tvPeriod;
        this.tvPoster = tvPoster;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvPrivilege = tvPrivilege;
        this.tvPurchaseAgreement = tvPurchaseAgreement;
        this.tvRecharge = tvRecharge;
        this.tvRechargeProblem = tvRechargeProblem;
        this.tvRenewDesc = tvRenewDesc;
        this.tvRenewPrivilege = tvRenewPrivilege;
        this.tvSubscribeContent = tvSubscribeContent;
        this.tvSubscribeTitle = tvSubscribeTitle;
        this.viewBgBottom = viewBgBottom;
        this.viewBgTop = viewBgTop;
    }

    /**
     * Returns the NestedScrollView root, the same object as scrollView, whether or not inflate
     * attached it to a parent.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVipRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater with attach set to false so that layout params can
        // come from it while attaching stays under the flag; attachToParent true needs a non-null
        // parent, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_vip_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both the attached and the detached path end in the same bind, so the lookup order and
        // failure rules do not depend on the flag.
        return bind(root);
    }

    @NonNull
    public static FragmentVipRechargeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and left unchanged when a check fails, so it names
        // the first view that was not found; for example, if every view up to tvName is present
        // but tvPeriod is null, id is R.id.tvPeriod at the throw and tvPoster through viewBgTop
        // are never looked up.
        int id = R.id.diver;
        // No cast here, so this lookup can fail only by returning null.
        View diver = rootView.findViewById(id);
        if (diver != null) {
            id = R.id.flHelpContainer;
            // findViewById searches rootView and its descendants; the cast runs before the null
            // check, so a view of the wrong type throws ClassCastException instead of the
            // missing-view error.
            FrameLayout flHelpContainer = (FrameLayout) rootView.findViewById(id);
            if (flHelpContainer != null) {
                id = R.id.ivAvatar;
                ImageView ivAvatar = (ImageView) rootView.findViewById(id);
                if (ivAvatar != null) {
                    id = R.id.ivCardBg;
                    ImageView ivCardBg = (ImageView) rootView.findViewById(id);
                    if (ivCardBg != null) {
                        id = R.id.ivExpireHint;
                        ImageView ivExpireHint = (ImageView) rootView.findViewById(id);
                        if (ivExpireHint != null) {
                            id = R.id.ivVipFrame;
                            ImageView ivVipFrame = (ImageView) rootView.findViewById(id);
                            if (ivVipFrame != null) {
                                id = R.id.ivVipLabel;
                                ImageView ivVipLabel = (ImageView) rootView.findViewById(id);
                                if (ivVipLabel != null) {
                                    id = R.id.layoutAdapter;
                                    FrameLayout layoutAdapter = (FrameLayout) rootView.findViewById(id);
                                    if (layoutAdapter != null) {
                                        id = R.id.layoutAutoRenew;
                                        ConstraintLayout layoutAutoRenew = (ConstraintLayout) rootView.findViewById(id);
                                        if (layoutAutoRenew != null) {
                                            id = R.id.layoutContent;
                                            ConstraintLayout layoutContent = (ConstraintLayout) rootView.findViewById(id);
                                            if (layoutContent != null) {
                                                id = R.id.layoutHelp;
                                                ConstraintLayout layoutHelp = (ConstraintLayout) rootView.findViewById(id);
                                                if (layoutHelp != null) {
                                                    id = R.id.layoutHelpI18n;
                                                    // Fetched as a plain View because it is handed to
                                                    // the nested binding's bind instead of being stored
                                                    // directly.
                                                    View layoutHelpI18n = rootView.findViewById(id);
                                                    if (layoutHelpI18n != null) {
                                                        // The nested bind runs at this point in the chain,
                                                        // so any exception it throws leaves this method
                                                        // before layoutRecharge and the remaining ids are
                                                        // looked up, and the missing-view message at the end
                                                        // is never built for it.
                                                        LayoutBottomPayHelpI18n999Binding bindingLayoutHelpI18n = LayoutBottomPayHelpI18n999Binding.bind(layoutHelpI18n);
                                                        id = R.id.layoutRecharge;
                                                        // Cast to the library SimpleShadow type; a different
                                                        // view class under this id fails here.
                                                        SimpleShadow layoutRecharge = (SimpleShadow) rootView.findViewById(id);
                                                        if (layoutRecharge != null) {
                                                            id = R.id.layoutVip;
                                                            ConstraintLayout layoutVip = (ConstraintLayout) rootView.findViewById(id);
                                                            if (layoutVip != null) {
                                                                id = R.id.renewDivider;
                                                                View renewDivider = rootView.findViewById(id);
                                                                if (renewDivider != null) {
                                                                    id = R.id.rvPrivilege;
                                                                    // Cast to RecyclerViewWrapper; the same rule applies
                                                                    // to rvVip on the next lookup.
                                                                    RecyclerViewWrapper rvPrivilege = (RecyclerViewWrapper) rootView.findViewById(id);
                                                                    if (rvPrivilege != null) {
                                                                        id = R.id.rvVip;
                                                                        RecyclerViewWrapper rvVip = (RecyclerViewWrapper) rootView.findViewById(id);
                                                                        if (rvVip != null) {
                                                                            // The root is cast here with no id lookup and no
                                                                            // null check, and id is not updated; a root that is
                                                                            // not a NestedScrollView throws ClassCastException
                                                                            // at this point, before tvAutoRenew is searched.
                                                                            NestedScrollView scrollView = (NestedScrollView) rootView;
                                                                            id = R.id.tvAutoRenew;
                                                                            // From here to tvSubscribeTitle, every lookup is
                                                                            // cast to TextView, so a view of another type under
                                                                            // any of these ids stops bind with a
                                                                            // ClassCastException.
                                                                            TextView tvAutoRenew = (TextView) rootView.findViewById(id);
                                                                            if (tvAutoRenew != null) {
                                                                                id = R.id.tvAutoRenewName;
                                                                                TextView tvAutoRenewName = (TextView) rootView.findViewById(id);
                                                                                if (tvAutoRenewName != null) {
                                                                                    id = R.id.tvCancelAutoRenew;
                                                                                    TextView tvCancelAutoRenew = (TextView) rootView.findViewById(id);
                                                                                    if (tvCancelAutoRenew != null) {
                                                                                        id = R.id.tvHint;
                                                                                        TextView tvHint = (TextView) rootView.findViewById(id);
                                                                                        if (tvHint != null) {
                                                                                            id = R.id.tvName;
                                                                                            TextView tvName = (TextView) rootView.findViewById(id);
                                                                                            if (tvName != null) {
                                                                                                id = R.id.tvPeriod;
                                                                                                TextView tvPeriod = (TextView) rootView.findViewById(id);
                                                                                                if (tvPeriod != null) {
                                                                                                // The nesting continues at the same indent for the
                                                                                                // remaining text views, but each check still guards
                                                                                                // everything after it, so one null still skips every
                                                                                                // later lookup.
                                                                                                id = R.id.tvPoster;
                                                                                                TextView tvPoster = (TextView) rootView.findViewById(id);
                                                                                                if (tvPoster != null) {
                                                                                                id = R.id.tvPrivacyPolicy;
                                                                                                TextView tvPrivacyPolicy = (TextView) rootView.findViewById(id);
                                                                                                if (tvPrivacyPolicy != null) {
                                                                                                id = R.id.tvPrivilege;
                                                                                                TextView tvPrivilege = (TextView) rootView.findViewById(id);
                                                                                                if (tvPrivilege != null) {
                                                                                                id = R.id.tvPurchaseAgreement;
                                                                                                TextView tvPurchaseAgreement = (TextView) rootView.findViewById(id);
                                                                                                if (tvPurchaseAgreement != null) {
                                                                                                id = R.id.tvRecharge;
                                                                                                TextView tvRecharge = (TextView) rootView.findViewById(id);
                                                                                                if (tvRecharge != null) {
                                                                                                id = R.id.tvRechargeProblem;
                                                                                                TextView tvRechargeProblem = (TextView) rootView.findViewById(id);
                                                                                                if (tvRechargeProblem != null) {
                                                                                                id = R.id.tvRenewDesc;
                                                                                                TextView tvRenewDesc = (TextView) rootView.findViewById(id);
                                                                                                if (tvRenewDesc != null) {
                                                                                                id = R.id.tvRenewPrivilege;
                                                                                                TextView tvRenewPrivilege = (TextView) rootView.findViewById(id);
                                                                                                if (tvRenewPrivilege != null) {
                                                                                                id = R.id.tvSubscribeContent;
                                                                                                TextView tvSubscribeContent = (TextView) rootView.findViewById(id);
                                                                                                if (tvSubscribeContent != null) {
                                                                                                id = R.id.tvSubscribeTitle;
                                                                                                TextView tvSubscribeTitle = (TextView) rootView.findViewById(id);
                                                                                                if (tvSubscribeTitle != null) {
                                                                                                id = R.id.viewBgBottom;
                                                                                                // Not cast, so any view type under R.id.viewBgBottom
                                                                                                // passes; only a missing view fails.
                                                                                                View viewBgBottom = rootView.findViewById(id);
                                                                                                if (viewBgBottom != null) {
                                                                                                id = R.id.viewBgTop;
                                                                                                // The last lookup in the chain; if it returns null,
                                                                                                // id is R.id.viewBgTop when the throw below is
                                                                                                // reached.
                                                                                                ImageView viewBgTop = (ImageView) rootView.findViewById(id);
                                                                                                if (viewBgTop != null) {
                                                                                                // Reached only when all thirty-five lookups returned
                                                                                                // views; the root appears twice, once as the private
                                                                                                // rootView and once as scrollView, and both are the
                                                                                                // same object.
                                                                                                return new FragmentVipRechargeBinding((NestedScrollView) rootView, diver, flHelpContainer, ivAvatar, ivCardBg, ivExpireHint, ivVipFrame, ivVipLabel, layoutAdapter, layoutAutoRenew, layoutContent, layoutHelp, bindingLayoutHelpI18n, layoutRecharge, layoutVip, renewDivider, rvPrivilege, rvVip, scrollView, tvAutoRenew, tvAutoRenewName, tvCancelAutoRenew, tvHint, tvName, tvPeriod, tvPoster, tvPrivacyPolicy, tvPrivilege, tvPurchaseAgreement, tvRecharge, tvRechargeProblem, tvRenewDesc, tvRenewPrivilege, tvSubscribeContent, tvSubscribeTitle, viewBgBottom, viewBgTop);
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
        // getResourceName turns the int id into a package:type/entry name, so the tvPeriod case
        // above produces a message ending in id/tvPeriod.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name attached, so callers see which
        // required view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

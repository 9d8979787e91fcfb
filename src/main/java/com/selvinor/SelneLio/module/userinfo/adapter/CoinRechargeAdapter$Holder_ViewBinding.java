/*
 * Looks up six views of one recharge item by id inside source and assigns them to the holder's
 * fields. Every lookup is required, so a missing or wrongly typed view stops the binding.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.R2;

/** The view binding of CoinRechargeAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class CoinRechargeAdapter$Holder_ViewBinding implements Unbinder {

    /**
     * Ids come from R2 rather than R. Each lookup casts to the stated class, so the item layout
     * must declare views of matching types.
     */
    @UiThread
    public CoinRechargeAdapter$Holder_ViewBinding(final CoinRechargeAdapter.Holder target, View source) {
        target.layoutCoin = Utils.findRequiredViewAsType(source, R2.id.layout_coin, "field 'layoutCoin'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R2.id.tv_brief, "field 'tvBrief'", android.widget.TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R2.id.tv_price, "field 'tvPrice'", android.widget.TextView.class);
        // The view with id layout_label must be a SimpleShadow in the layout, not a plain view
        // group.
        target.layoutLabel = Utils.findRequiredViewAsType(source, R2.id.layout_label, "field 'layoutLabel'", com.prilanor.android.view.core.container.SimpleShadow.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R2.id.tv_label, "field 'tvLabel'", android.widget.TextView.class);
    }
}

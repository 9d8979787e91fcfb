/*
 * Sets tvName, tvPrice, layoutContent and tvLabel of a CoinRechargeAdapter.Holder from its item
 * view. Each id is found in source and cast to the field's type, and butterknife's Utils throws
 * IllegalStateException naming the field if a view is missing or of a different class.
 */
package com.selvinor.SelneLio.module.vip.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of CoinRechargeAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class CoinRechargeAdapter$Holder_ViewBinding implements Unbinder {

    @UiThread
    public CoinRechargeAdapter$Holder_ViewBinding(final CoinRechargeAdapter.Holder target, View source) {
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", android.widget.TextView.class);
        // layout_content has to be a ConstraintLayout in the item layout, or the type check fails.
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", android.widget.TextView.class);
    }
}

/*
 * Fills the VIP adapter holder's tag, name, description and price TextViews by looking up each
 * required id in the row view and casting it to TextView. The adapter's bind step then writes text
 * into these fields.
 */
package com.selvinor.SelneLio.module.vip.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ButterKnifeFinder;

public class VipVersionAAdapter$Holder_ViewBinding implements Unbinder {

    @UiThread
    public VipVersionAAdapter$Holder_ViewBinding(VipVersionAAdapter.Holder Holder, View view) {
        // Every lookup is made within the row view given to the constructor.
        Holder.tvTag = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvTag, "field 'tvTag'"), R.id.tvTag, "field 'tvTag'", TextView.class);
        Holder.tvVipName = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvVipName, "field 'tvVipName'"), R.id.tvVipName, "field 'tvVipName'", TextView.class);
        Holder.tvVipDesc = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvVipDesc, "field 'tvVipDesc'"), R.id.tvVipDesc, "field 'tvVipDesc'", TextView.class);
        Holder.tvVipPrice = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(view, R.id.tvVipPrice, "field 'tvVipPrice'"), R.id.tvVipPrice, "field 'tvVipPrice'", TextView.class);
    }
}

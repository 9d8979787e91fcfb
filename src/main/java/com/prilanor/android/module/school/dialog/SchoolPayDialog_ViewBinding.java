/*
 * Binds the pay dialog's layout to its target. It fills the two gold text fields and attaches a
 * guarded click listener to the join button, the coin tips icon and the close icon.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import butterknife.internal.Utils;

public final class SchoolPayDialog_ViewBinding implements Unbinder {
  @UiThread
  public SchoolPayDialog_ViewBinding(SchoolPayDialog target, View source) {
    // findRequiredView throws when the id is absent from source and names the quoted field.
    // castView throws when the view is not a TextView.
    target.tvGoldTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvGoldTitle, "field 'tvGoldTitle'"), R.id.tvGoldTitle, "field 'tvGoldTitle'", TextView.class);
    target.tvMyGold = Utils.castView(Utils.findRequiredView(source, R.id.tvMyGold, "field 'tvMyGold'"), R.id.tvMyGold, "field 'tvMyGold'", TextView.class);
    Utils.findRequiredView(source, R.id.btnJoin, "method 'buy'").setOnClickListener(new SchoolPayBuyClickListener(this, target));
    Utils.findRequiredView(source, R.id.ivCoinTips, "method 'openCoinTips'").setOnClickListener(new SchoolPayCoinTipsClickListener(this, target));
    Utils.findRequiredView(source, R.id.ivClose, "method 'closeDialog'").setOnClickListener(new SchoolPayCloseClickListener(this, target));
  }
}

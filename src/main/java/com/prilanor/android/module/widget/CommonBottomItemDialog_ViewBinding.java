/*
 * Butterknife view binding for CommonBottomItemDialog. It looks up ll_item and tv_cancel in the
 * source view, casts them to LinearLayout and TextView, and assigns them to the target's fields.
 * findRequiredView fails when an id is missing from the layout, and unbind leaves the fields
 * assigned.
 */
package com.prilanor.android.module.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.common.R;

public class CommonBottomItemDialog_ViewBinding implements Unbinder {
  @UiThread
  public CommonBottomItemDialog_ViewBinding(CommonBottomItemDialog target, View source) {
    target.llItem = Utils.castView(Utils.findRequiredView(source, R.id.ll_item, "field 'llItem'"), R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvCancel = Utils.castView(Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}

/*
 * Binds a DialogRegionPicker to its layout. It finds the province, city and district wheel views,
 * casts each to WheelTextView and stores it in the matching picker field, then attaches listeners
 * to the confirm and cancel views.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.webview.R;
import com.prilanor.android.view.common.wheel.WheelTextView;

import widget.click.ViewBinder2;

public class DialogRegionPicker_ViewBinding implements Unbinder {
  @UiThread
  public DialogRegionPicker_ViewBinding(final DialogRegionPicker target, View source) {
    // Each id comes with a string naming the field or method it binds, which ties a lookup failure
    // to that member.
    target.province = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.province_wv, "field 'province'"), R.id.province_wv, "field 'province'", WheelTextView.class);
    target.city = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.city_wv, "field 'city'"), R.id.city_wv, "field 'city'", WheelTextView.class);
    target.district = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.district_wv, "field 'district'"), R.id.district_wv, "field 'district'", WheelTextView.class);
    // YesClickListener runs PickedRegionTask, which sends the region to the page and dismisses the
    // picker; NoClickListener runs DismissRegionTask, which only dismisses it.
    ViewBinder2.findRequiredView(source, R.id.tv_yes, "method 'yes'").setOnClickListener(new YesClickListener(this, target));
    ViewBinder2.findRequiredView(source, R.id.tv_cancel, "method 'no'").setOnClickListener(new NoClickListener(this, target));
  }
}

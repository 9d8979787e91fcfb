/*
 * Wires the region picker layout to its dialog. The province, city and district views are found as
 * required, cast to WheelTextView and stored in the dialog's fields. The yes and cancel views then
 * get a RegionYesClickListener and a RegionNoClickListener. unbind leaves those fields set.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.common.wheel.WheelTextView;

import widget.click.ViewBinder2;

public final class RegionPickerDialog_ViewBinding implements Unbinder {
    @UiThread
    public RegionPickerDialog_ViewBinding(RegionPickerDialog target, View source) {
        View view;
        view = ViewBinder2.findRequiredView(source, R.id.province_wv, "field 'province'");
        target.province = ViewBinder2.castView(view, R.id.province_wv, "field 'province'", WheelTextView.class);

        view = ViewBinder2.findRequiredView(source, R.id.city_wv, "field 'city'");
        target.city = ViewBinder2.castView(view, R.id.city_wv, "field 'city'", WheelTextView.class);

        view = ViewBinder2.findRequiredView(source, R.id.district_wv, "field 'district'");
        target.district = ViewBinder2.castView(view, R.id.district_wv, "field 'district'", WheelTextView.class);

        // The yes and cancel views bind only methods, so they are found but neither cast nor
        // stored.
        view = ViewBinder2.findRequiredView(source, R.id.tv_yes, "method 'yes'");
        view.setOnClickListener(new RegionYesClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.tv_cancel, "method 'no'");
        view.setOnClickListener(new RegionNoClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}

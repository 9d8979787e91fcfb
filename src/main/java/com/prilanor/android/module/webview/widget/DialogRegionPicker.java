/*
 * A dialog with province, city and district wheels, tied to the JsDelegate it is given. The
 * constructor stores the delegate, requests window features with a 0.7f value and 0 as the style,
 * and sets the layout. onViewCreated then creates the RegionPicker and binds the three wheels to
 * it, so regionHelper stays null until the views exist.
 */
package com.prilanor.android.module.webview.widget;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.webview.R;
import com.prilanor.android.view.common.wheel.WheelTextView;

import app.webview.bridge2.JsDelegate;
import app.picker.region.RegionPicker;

public class DialogRegionPicker extends LocalDialogBase {

    public RegionPicker regionHelper;

    public JsDelegate model;

    @BindView
    public WheelTextView province;

    @BindView
    public WheelTextView city;

    @BindView
    public WheelTextView district;

    public DialogRegionPicker(@NonNull ViewComponent viewComponent, @NonNull JsDelegate presenter) {
        super(viewComponent);
        this.model = presenter;

        requestFeatures(false, true, false, 0.7f, 0);
        setContentView(R.layout.dialog_region_picker);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        regionHelper = new RegionPicker(getContext());
        regionHelper.bindWheels(province, city, district);
    }
}

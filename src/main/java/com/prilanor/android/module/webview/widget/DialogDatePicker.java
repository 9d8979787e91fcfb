/*
 * A bottom dialog with year, month and day wheels whose picked date goes back to a web page
 * through the JsDelegate it is given. The constructor stores the delegate, requests window
 * features with a 0.6f value and the PopAnim style, and sets the layout. onViewCreated then
 * creates the DatePicker and hands it the three wheels, so dateHelper is null until the views
 * exist. The binding class fills the wheel fields and handles confirm and cancel.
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
import app.picker.date.DatePicker;

public class DialogDatePicker extends LocalDialogBase {

    public DatePicker dateHelper;

    public JsDelegate model;

    @BindView
    public WheelTextView year;

    @BindView
    public WheelTextView month;

    @BindView
    public WheelTextView day;

    public DialogDatePicker(@NonNull ViewComponent viewComponent, @NonNull JsDelegate presenter) {
        super(viewComponent);
        this.model = presenter;

        requestFeatures(false, true, false, 0.6f, R.style.PopAnim);
        setContentView(R.layout.dialog_date_picker);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        dateHelper = new DatePicker(getContext());
        dateHelper.setupWheels(year, month, day);
    }
}

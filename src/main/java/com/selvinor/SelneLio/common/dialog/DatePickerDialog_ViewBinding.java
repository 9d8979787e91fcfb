/*
 * Connects a DatePickerDialog to its layout. The year, month and day WheelTextView fields and the
 * title TextView are assigned from required-view lookups. The yes and cancel views get debounced
 * listeners, which pass the dialog to YesTask and NoTask. unbind does nothing, so the fields stay
 * assigned after unbinding.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.common.wheel.WheelTextView;

import widget.click.ViewBinder2;

public final class DatePickerDialog_ViewBinding implements Unbinder {
    @UiThread
    public DatePickerDialog_ViewBinding(final DatePickerDialog datePickerDialog, View view) {
        datePickerDialog.year = ((WheelTextView) ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.year_wv, "field 'year'"), R.id.year_wv, "field 'year'", WheelTextView.class));
        datePickerDialog.month = ((WheelTextView) ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.month_wv, "field 'month'"), R.id.month_wv, "field 'month'", WheelTextView.class));
        datePickerDialog.day = ((WheelTextView) ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.day_wv, "field 'day'"), R.id.day_wv, "field 'day'", WheelTextView.class));
        datePickerDialog.tvTitle = ((TextView) ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class));
        // Each listener receives this binding and the dialog, but keeps only the dialog. Its tasks
        // reach the dialog through that reference.
        ViewBinder2.findRequiredView(view, R.id.tv_yes, "method 'yes'").setOnClickListener(new YesClickListener(this, datePickerDialog));
        ViewBinder2.findRequiredView(view, R.id.tv_cancel, "method 'no'").setOnClickListener(new NoClickListener(this, datePickerDialog));
    }

    @Override
    public void unbind() {
    }
}

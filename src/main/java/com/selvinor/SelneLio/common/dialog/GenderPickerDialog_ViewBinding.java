/*
 * Wires the gender picker layout to its dialog. Each of the male, female, private and cancel views
 * is looked up as required and given its own debounced listener, which builds a matching action
 * that runs on the dialog. The three option views are also checked to be TextViews. Nothing is
 * stored on the dialog, so unbind has nothing to release.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;

import widget.click.ViewBinder2;

public final class GenderPickerDialog_ViewBinding implements Unbinder {
    @UiThread
    public GenderPickerDialog_ViewBinding(GenderPickerDialog target, View source) {
        View view;
        // The cast results are not stored; the casts only verify the view types.
        view = ViewBinder2.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onPickedMale'");
        ViewBinder2.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
        view.setOnClickListener(new MaleClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onPickedFemale'");
        ViewBinder2.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
        view.setOnClickListener(new FemaleClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'onPickedPrivate'");
        ViewBinder2.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
        view.setOnClickListener(new PrivateClickListener(this, target));
        // The cancel view binds only a method, so it is located but not type-checked.
        view = ViewBinder2.findRequiredView(source, R.id.tv_cancel, "method 'onCancelPick'");
        view.setOnClickListener(new CancelPickClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}

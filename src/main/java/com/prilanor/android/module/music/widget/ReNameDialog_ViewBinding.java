/*
 * Wires the rename dialog's layout to its code. It stores the name input in target.edtName and
 * attaches the confirm and cancel listeners, and both listeners hold the same dialog instance.
 */
package com.prilanor.android.module.music.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;

import widget.click.ViewBinder2;

public class ReNameDialog_ViewBinding implements Unbinder {
    
    @UiThread
    public ReNameDialog_ViewBinding(ReNameDialog target, View source) {
        int id;
        View view;
        id = R.id.edtName;
        // The third argument names the field or method the view serves. castView gets the same id
        // and text when it converts the view to an EditText.
        view = ViewBinder2.findRequiredView(source, id, "field 'edtName'");
        target.edtName = ViewBinder2.castView(view, id, "field 'edtName'", EditText.class);
        ViewBinder2.findRequiredView(source, R.id.tvSure, "method 'sure'").setOnClickListener(new SureClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvCancle, "method 'clickCancel'").setOnClickListener(new CancelClickListener(this, target));
    }
}

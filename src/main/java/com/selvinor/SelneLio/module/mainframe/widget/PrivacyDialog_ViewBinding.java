/*
 * Connects the privacy dialog's layout to its code. It looks up four views by id in the passed
 * root view and checks that each has the expected type. Only the brief text view is stored on the
 * dialog, and the agree and decline buttons get their click listeners. The constructor is marked
 * to run on the UI thread.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class PrivacyDialog_ViewBinding implements Unbinder {

	@UiThread
	public PrivacyDialog_ViewBinding(final PrivacyDialog dialog, View view) {
		View agreeView = ViewBinder2.findRequiredView(view, R.id.tv_agree, "field 'tvAgree' and method 'clickAgree'");
		// Type check only; the view is not kept in a field
		ViewBinder2.castView(agreeView, R.id.tv_agree, "field 'tvAgree'", TextView.class);
		agreeView.setOnClickListener(new PrivacyDialog_ViewBinding$AgreeClickListener(this, dialog));

		View noAgreeView = ViewBinder2.findRequiredView(view, R.id.tv_no_agree, "field 'tvNoAgree' and method 'clickNoAgree'");
		ViewBinder2.castView(noAgreeView, R.id.tv_no_agree, "field 'tvNoAgree'", TextView.class);
		noAgreeView.setOnClickListener(new PrivacyDialog_ViewBinding$NoAgreeClickListener(this, dialog));

		dialog.tvBrief = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_brief, "field 'tvBrief'"), R.id.tv_brief, "field 'tvBrief'", TextView.class);
		// The scroll view is looked up and its type confirmed, but the result is dropped and no
		// field receives it.
		ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.sv_layout, "field 'svLayout'"), R.id.sv_layout, "field 'svLayout'", ScrollView.class);
	}

    /**
     * Nothing is released here; the fields assigned on the dialog stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}

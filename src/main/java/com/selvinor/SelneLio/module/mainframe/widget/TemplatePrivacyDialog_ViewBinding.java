/*
 * Connects the facial privacy dialog's layout to its code using the same ids as the plain privacy
 * dialog. The agree and decline buttons get click listeners, tvBrief is stored on the dialog, and
 * the scroll view is only type-checked. onSetupView calls methods on tvBrief, and the shown code
 * sets that field only here, so this binding has to be applied before onSetupView runs.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class TemplatePrivacyDialog_ViewBinding implements Unbinder {

	@UiThread
	public TemplatePrivacyDialog_ViewBinding(final TemplatePrivacyDialog dialog, View view) {
		View agreeView = ViewBinder2.findRequiredView(view, R.id.tv_agree, "field 'tvAgree' and method 'clickAgree'");
		// Type check only; the view is not kept in a field
		ViewBinder2.castView(agreeView, R.id.tv_agree, "field 'tvAgree'", TextView.class);
		agreeView.setOnClickListener(new TemplatePrivacyDialog_ViewBinding$AgreeClickListener(this, dialog));

		View noAgreeView = ViewBinder2.findRequiredView(view, R.id.tv_no_agree, "field 'tvNoAgree' and method 'clickNoAgree'");
		// castView is given TextView.class to confirm the decline view's type, and the result is
		// dropped.
		ViewBinder2.castView(noAgreeView, R.id.tv_no_agree, "field 'tvNoAgree'", TextView.class);
		noAgreeView.setOnClickListener(new TemplatePrivacyDialog_ViewBinding$NoAgreeClickListener(this, dialog));

		dialog.tvBrief = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_brief, "field 'tvBrief'"), R.id.tv_brief, "field 'tvBrief'", TextView.class);
		ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.sv_layout, "field 'svLayout'"), R.id.sv_layout, "field 'svLayout'", ScrollView.class);
	}

    @Override
    public void unbind() {
    }
}

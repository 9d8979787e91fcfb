/*
 * Finds the more-options dialog's views inside the source view and binds them: the blacklist and
 * report text views, the report and blacklist rows, and the share and cancel buttons. Each lookup
 * goes through ButterKnifeFinder with a description naming the field or method it serves, and
 * castView checks that the found view has the expected type. The four clickable views each get
 * their own listener, built from this binding and the dialog. Those listeners keep only the
 * dialog.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ButterKnifeFinder;

public final class PersonalMoreDialog_ViewBinding implements Unbinder {
    @UiThread
    public PersonalMoreDialog_ViewBinding(final PersonalMoreDialog target, View source) {
        View view;
        view = ButterKnifeFinder.findRequiredView(source, R.id.tv_blacklist, "field 'tvBlackList' and method 'onBlacklist'");
        target.tvBlackList = ButterKnifeFinder.castView(view, R.id.tv_blacklist, "field 'tvBlackList'", TextView.class);
        view.setOnClickListener(new BlacklistClick(this, target));
        view = ButterKnifeFinder.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onReport'");
        // tvReport is only type-checked, not kept on the dialog
        ButterKnifeFinder.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        view.setOnClickListener(new ReportClick(this, target));
        target.llReport = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.ll_report, "field 'llReport'"), R.id.ll_report, "field 'llReport'", LinearLayout.class);
        target.llBlacklist = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(source, R.id.ll_blacklist, "field 'llBlacklist'"), R.id.ll_blacklist, "field 'llBlacklist'", LinearLayout.class);
        ButterKnifeFinder.findRequiredView(source, R.id.tv_share, "method 'onShare'").setOnClickListener(new ShareClick(this, target));
        ButterKnifeFinder.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onCancels'").setOnClickListener(new CancelClick(this, target));
    }

    /**
     * Does nothing, so the fields set on the dialog and the listeners attached to the views all
     * stay in place after unbinding.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Binds the report dialog's layout. It finds the three reason rows and the cancel row by id,
 * checks that each is a TextView, and gives each its own listener tied to the dialog. The reason
 * listeners end in submitReport with the tapped row's text, and the cancel listener ends in
 * dismiss. The ButterKnife helpers throw when a view is missing or has the wrong type.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class DialogReport_ViewBinding implements Unbinder {
    /**
     * Creates a binding to {@link DialogReport}.
     *
     * @param target The dialog to bind.
     * @param source The root view of the source layout.
     */
    @UiThread
    public DialogReport_ViewBinding(final DialogReport target, View source) {
        View view = Utils.findRequiredView(source, R.id.tv_dialog_reportview_1,
                "field 'tvReport1' and method 'tvReport1'");
        TextView tvReport1 = Utils.castView(view,
                R.id.tv_dialog_reportview_1,
                "field 'tvReport1'", TextView.class);
        view.setOnClickListener(new ReportOneClickListener(this, target));
        // The view variable is reused for each lookup, so each listener must be set before the
        // next reassignment.
        view = Utils.findRequiredView(source, R.id.tv_dialog_reportview_2,
                "field 'tvReport2' and method 'tvReport2'");
        TextView tvReport2 = Utils.castView(view,
                R.id.tv_dialog_reportview_2,
                "field 'tvReport2'", TextView.class);
        view.setOnClickListener(new ReportTwoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_dialog_reportview_3,
                "field 'tvReport3' and method 'tvReport3'");
        TextView tvReport3 = Utils.castView(view,
                R.id.tv_dialog_reportview_3,
                "field 'tvReport3'", TextView.class);
        view.setOnClickListener(new ReportThreeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_dialog_reportview_cancel,
                "field 'tvCancel' and method 'tvCancel'");
        TextView tvCancel = Utils.castView(view,
                R.id.tv_dialog_reportview_cancel,
                "field 'tvCancel'", TextView.class);
        // The cancel listener gets the same binding and dialog as the reason listeners, but its
        // action ignores the clicked view.
        view.setOnClickListener(new CancelClickListener(this, target));
    }
}

/*
 * Binds a LiveOperationDialog to its layout: it assigns the report, name, head image, action
 * container and manage views to the dialog's fields. It then attaches report and manage click
 * listeners.
 */
package com.prilanor.android.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveOperationDialog_ViewBinding implements Unbinder {
    @UiThread
    public LiveOperationDialog_ViewBinding(final LiveOperationDialog target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.tvReport,
                "field 'tvReport' and method 'onReportClick'");
        // castView checks the found view against the given class, so switching the layout to
        // another widget type fails here rather than at a later cast.
        target.tvReport = Utils.castView(view, R.id.tvReport,
                "field 'tvReport'", TextView.class);
        view.setOnClickListener(new ReportClickListener(this, target));
        // Name, head and container are fields only, with no listener set on them.
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivHead = Utils.castView(Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.llActionContainer = Utils.castView(Utils.findRequiredView(source, R.id.llActionContainer, "field 'llActionContainer'"), R.id.llActionContainer, "field 'llActionContainer'", LinearLayout.class);
        // view is reused, so the manage listener goes on the manage view and not on the report
        // view found earlier.
        view = Utils.findRequiredView(source, R.id.tvManage,
                "field 'tvManage' and method 'onUserManageClick'");
        target.tvManage = Utils.castView(view, R.id.tvManage,
                "field 'tvManage'", TextView.class);
        view.setOnClickListener(new ManageClickListener(this, target));
    }
}

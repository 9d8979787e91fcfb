/*
 * Binds the report holder's layout by resolving the tv_item text view and the bottom_line view
 * through ViewBinder2 required-view lookups on the given root view. tv_item is also cast to
 * TextView.
 */
package com.selvinor.SelneLio.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;

import widget.click.ViewBinder2;

public final class CommonReportHolder_ViewBinding implements Unbinder {
    @UiThread
    public CommonReportHolder_ViewBinding(CommonReportHolder commonReportHolder, View view) {
        TextView tvItem = ((TextView) ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_item, "field 'tvItem'"), R.id.tv_item, "field 'tvItem'", TextView.class));
        ViewBinder2.findRequiredView(view, R.id.bottom_line, "field 'bottomLine'");
    }
}

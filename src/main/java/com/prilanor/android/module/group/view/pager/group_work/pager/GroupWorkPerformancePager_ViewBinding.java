/*
 * Wires the pager's bottom button and its content-more layout to their click listeners. Unlike the
 * dialog binding, it stores neither view in a field.
 */
package com.prilanor.android.module.group.view.pager.group_work.pager;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.R;

import butterknife.internal.Utils;

public final class GroupWorkPerformancePager_ViewBinding implements Unbinder {
    @UiThread
    public GroupWorkPerformancePager_ViewBinding(GroupWorkPerformancePager target, View source) {
        View view;
        // Both ids must be present in source, or findRequiredView throws.
        view = Utils.findRequiredView(source, R.id.btnBottom, "method 'onBtnBottomClicked'");
        view.setOnClickListener(new BottomButtonClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.layoutContentMore, "method 'onContentMoreClicked'");
        view.setOnClickListener(new ContentMoreClickListener(this, target));
    }
}

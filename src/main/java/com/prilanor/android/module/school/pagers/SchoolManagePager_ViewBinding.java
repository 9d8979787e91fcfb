/*
 * Wires three buttons of the school manage layout to listeners that call the matching pager
 * method: edit, member and auto-join. Each listener keeps only the pager it is given.
 */
package com.prilanor.android.module.school.pagers;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.school.R;

import widget.click.ButterKnifeFinder;

public final class SchoolManagePager_ViewBinding implements Unbinder {
    
    @UiThread
    public SchoolManagePager_ViewBinding(SchoolManagePager target, View source) {
        View view;
        view = ButterKnifeFinder.findRequiredView(source, R.id.btnEdit, "method 'onEditClicked'");
        // The three lookups share one local view, so each listener must be set before the next
        // lookup reassigns it.
        view.setOnClickListener(new SchoolManageEditClickListener(this, target));
        view = ButterKnifeFinder.findRequiredView(source, R.id.btnMemberManage, "method 'onMemberManageClicked'");
        view.setOnClickListener(new SchoolManageMemberClickListener(this, target));
        view = ButterKnifeFinder.findRequiredView(source, R.id.btnAutoJoinGroup, "method 'onAutoJoinGroupClicked'");
        view.setOnClickListener(new SchoolManageAutoJoinClickListener(this, target));
    }
}

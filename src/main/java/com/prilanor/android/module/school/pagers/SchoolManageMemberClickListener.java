package com.prilanor.android.module.school.pagers;

import android.view.View;

public class SchoolManageMemberClickListener extends binder.click.ClickListenerBase {

    public final SchoolManagePager pager;

    public SchoolManageMemberClickListener(SchoolManagePager_ViewBinding target, SchoolManagePager pager) {
        this.pager = pager;
    }

    @Override
    public void doClick(View source) {
        binder.click.ClickCondition[] conditions = {
        };
        SchoolManageMemberClickTask task = new SchoolManageMemberClickTask(this, "onMemberManageClicked");
        String[] extras = {
        };
        binder.click.ClickGuard clickGuard = new binder.click.ClickGuard(pager, source, "", extras, conditions, task, false);
        // onPreClick always runs before proceed, even when the click goes no further.
        pager.onPreClick(clickGuard);
        if (clickGuard.proceed(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}

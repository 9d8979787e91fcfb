package com.prilanor.android.module.school.pagers;

import android.view.View;

public class SchoolManageAutoJoinClickListener extends binder.click.ClickListenerBase {

    public final SchoolManagePager pager;

    public SchoolManageAutoJoinClickListener(SchoolManagePager_ViewBinding target, SchoolManagePager pager) {
        this.pager = pager;
    }

    @Override
    public void doClick(View source) {
        binder.click.ClickCondition[] conditions = {
        };
        SchoolManageAutoJoinClickTask task = new SchoolManageAutoJoinClickTask(this, "onAutoJoinGroupClicked");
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

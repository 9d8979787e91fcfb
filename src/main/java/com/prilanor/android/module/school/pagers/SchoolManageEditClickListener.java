package com.prilanor.android.module.school.pagers;

import android.view.View;

public class SchoolManageEditClickListener extends binder.click.ClickListenerBase {

    public final SchoolManagePager pager;

    public SchoolManageEditClickListener(SchoolManagePager_ViewBinding target, SchoolManagePager pager) {
        this.pager = pager;
    }

    /**
     * Wraps the edit task in a guard with no conditions and no extras. onPostClick runs only when
     * proceed(true) returns true.
     */
    @Override
    public void doClick(View source) {
        binder.click.ClickCondition[] conditions = {
        };
        SchoolManageEditClickTask task = new SchoolManageEditClickTask(this, "onEditClicked");
        String[] extras = {
        };
        binder.click.ClickGuard clickGuard = new binder.click.ClickGuard(pager, source, "", extras, conditions, task, false);
        // The pager sees the guard before proceed is called.
        pager.onPreClick(clickGuard);
        if (clickGuard.proceed(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}

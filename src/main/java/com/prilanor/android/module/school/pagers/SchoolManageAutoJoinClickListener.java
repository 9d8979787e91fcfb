package com.prilanor.android.module.school.pagers;

import android.view.View;

/**
 * The auto-join entry of the school manage page: hands the click to the pager.
 */
public class SchoolManageAutoJoinClickListener implements View.OnClickListener {
    public final SchoolManagePager pager;

    public SchoolManageAutoJoinClickListener(SchoolManagePager_ViewBinding target, SchoolManagePager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View source) {
        pager.onAutoJoinClicked();
    }
}

/*
 * Opens SchoolMemberListPager with the current school details. No receiver is chained to
 * dispatchPager, so nothing comes back to the manage page.
 */
package com.prilanor.android.module.school.pagers;

import java.util.Objects;

public class SchoolManageMemberClickTask extends binder.click.ClickAction {

    public final SchoolManageMemberClickListener listener;

    public SchoolManageMemberClickTask(SchoolManageMemberClickListener listener, final String logInfo) {
        super(logInfo);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        SchoolManagePager target = listener.pager;
        Objects.requireNonNull(target);
        java.util.Map<java.lang.String,java.lang.Object> arguments = kotlin.collections.MapsKt.mapOf(
                kotlin.TuplesKt.to("PARAM_SCHOOL_DETAIL", target.mSchoolDetails)
        );
        target.dispatchPager(com.prilanor.android.module.school.pagers.SchoolMemberListPager.class, arguments, null);
        return null;
    }
}

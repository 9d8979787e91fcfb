/*
 * Opens SchoolCreatePager in edit mode with the current school details, and redraws the manage
 * page with the school it returns. execute reads the pager from the listener and builds the
 * arguments. It then dispatches the pager and handles the result in a receiver.
 */
package com.prilanor.android.module.school.pagers;

import java.util.Objects;

public class SchoolManageEditClickTask extends binder.click.ClickAction {

    public final SchoolManageEditClickListener listener;

    public SchoolManageEditClickTask(SchoolManageEditClickListener listener, final String logInfo) {
        super(logInfo);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        SchoolManagePager target = listener.pager;
        Objects.requireNonNull(target);
        // PARAM_SCHOOL_IS_EDIT set to TRUE together with PARAM_SCHOOL_DETAIL is what makes the
        // create pager act as an editor of this school.
        java.util.Map<java.lang.String,java.lang.Object> arguments = kotlin.collections.MapsKt.mapOf(
                kotlin.TuplesKt.to("PARAM_SCHOOL_IS_EDIT", java.lang.Boolean.TRUE),
                kotlin.TuplesKt.to("PARAM_SCHOOL_DETAIL", target.mSchoolDetails)
        );
        target.dispatchPager(com.prilanor.android.module.school.pagers.SchoolCreatePager.class, arguments, null).then(
                new com.prilanor.android.logic.recycler.OnReceiver<com.prilanor.android.module.graph.DataResultEntity<com.prilanor.android.module.graph.BaseJoinGraph.School>>() {
                    public void onReceive(com.prilanor.android.logic.recycler.Sender sender,com.prilanor.android.module.graph.DataResultEntity<com.prilanor.android.module.graph.BaseJoinGraph.School> data) {
                        // Both the result and its data must be non-null; otherwise bindUI is
                        // skipped and the page keeps its old values.
                        if (data != null) {
                            final com.prilanor.android.module.graph.BaseJoinGraph.School model = data.data;
                            if (model != null) {
                                target.bindUI(model);
                            }
                        }
                    }
                }
        );
        return null;
    }
}

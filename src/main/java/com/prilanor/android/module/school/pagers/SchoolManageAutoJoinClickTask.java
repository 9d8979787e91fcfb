/*
 * Opens the auto-join group pager for the current school and stores whatever group list comes back
 * in the pager's autoJoinGroups. execute reads the pager from the listener and builds a map with
 * the school id and a copy of the current groups. It then dispatches SchoolGroupAutoJoinPager and
 * registers a receiver for the result.
 */
package com.prilanor.android.module.school.pagers;

import java.util.Objects;

public class SchoolManageAutoJoinClickTask extends binder.click.ClickAction {

    public final SchoolManageAutoJoinClickListener listener;

    public SchoolManageAutoJoinClickTask(SchoolManageAutoJoinClickListener listener, final String logInfo) {
        super(logInfo);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // requireNonNull makes a listener without a pager fail here with a NullPointerException,
        // before any map is built.
        SchoolManagePager target = listener.pager;
        Objects.requireNonNull(target);
        // The group list is copied into a new ArrayList, so the child pager never holds the live
        // list. The copy constructor throws on null, so autoJoinGroups must hold a list when this
        // runs.
        java.util.Map<java.lang.String,java.lang.Object> arguments = kotlin.collections.MapsKt.mapOf(
                kotlin.TuplesKt.to("id", target.mSchoolDetails.getId()),
                kotlin.TuplesKt.to("entity", new java.util.ArrayList<com.prilanor.android.module.graph.BaseJoinGraph.AutoJoinGroup>(target.autoJoinGroups.getValue()))
        );
        target.dispatchPager(com.prilanor.android.module.school.pagers.SchoolGroupAutoJoinPager.class, arguments, null).then(
                new com.prilanor.android.logic.recycler.OnReceiver<com.prilanor.android.module.graph.DataEntity<java.util.List<com.prilanor.android.module.graph.BaseJoinGraph.AutoJoinGroup>>>() {
                    public void onReceive(com.prilanor.android.logic.recycler.Sender sender,com.prilanor.android.module.graph.DataEntity<java.util.List<com.prilanor.android.module.graph.BaseJoinGraph.AutoJoinGroup>> data) {
                        // A null result leaves autoJoinGroups as it was; otherwise the returned
                        // entity replaces the whole list.
                        if (data == null) {
                            return;
                        }
                        target.autoJoinGroups.setValue(data.getEntity());
                    }
                }
        );
        return null;
    }
}

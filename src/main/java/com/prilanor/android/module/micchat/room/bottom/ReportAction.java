/*
 * Opens the report screen for the live room's user when the share dialog's guarded report click
 * runs. It reads the user and room ids from the dialog's provider, packs them into a report entity
 * and starts the report activity from the dialog's pager.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.content.Intent;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.module.report.ReportEntity;
import com.selvinor.SelneLio.module.report.ReportExtral;
import com.selvinor.SelneLio.module.report.ReportScene;
import com.selvinor.SelneLio.module.report.ReportType;
import com.selvinor.SelneLio.module.report.ui.ReportModule;


import binding.runtime.ClickAction;

public class ReportAction extends ClickAction {
    public final ReportClickListener listener;

    public ReportAction(ReportClickListener listener, String member) {
        super(member);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        String userId = listener.dialog.getProvider().infoData.getUserId();
        String roomId = listener.dialog.getProvider().infoData.getId();
        // Both ids must be non-null and non-empty. Otherwise nothing is opened and null is
        // returned.
        if (userId == null || userId.length() == 0 || roomId == null || roomId.length() == 0) return null;
        // This is a user report in the live-room scene, and the room id goes in the extra part.
        ReportEntity entity = new ReportEntity(ReportType.USER, ReportScene.LIVE_ROOM, userId, new ReportExtral(roomId));

        ViewComponent viewComponent = listener.dialog.getPager();
        Intent intent = new Intent(viewComponent.getTheActivity(), ReportModule.class);
        intent.putExtra("entity", entity);
        Navigation.startActivityByIntent(viewComponent, intent, null);

        return null;
    }
}

package com.selvinor.SelneLio.module.userinfo.widget.personal;

import android.content.Intent;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.report.ReportEntity;
import com.selvinor.SelneLio.module.report.ReportScene;
import com.selvinor.SelneLio.module.report.ReportType;
import com.selvinor.SelneLio.module.report.ui.ReportModule;

import binding.runtime.ClickAction;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.client.main.report.ReportHelper;

class ReportAction extends ClickAction {
    final ReportClick owner;

    ReportAction(ReportClick owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        // The dialog is dismissed first, so it closes even when no user is set.
        owner.dialog.dismiss();
        Muser user = owner.dialog.user;
        if (user != null) {
            String id = user.id;
            String name = user.name;
            // The scene is fixed to USER_PROFILE, so only that constant's branch below can run
            // from this dialog.
            ReportEntity reportEntity = new ReportEntity(ReportType.USER, ReportScene.USER_PROFILE, id, null, 8, null);
            ViewComponent component = owner.dialog.getComponent();
            Intent intent = new Intent(component.getTheActivity(), ReportModule.class);
            intent.putExtra("entity", reportEntity);
            // track the report entry according to the scene's position
            int ordinal = reportEntity.getScene().ordinal();
            // This branching depends on the declaration order of ReportScene, so reordering its
            // constants changes which track call runs. Ordinal 4 and any ordinal above 5 get no
            // scene tracking at all.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal == 5) {
                                ReportHelper.INSTANCE.trackSixthScene(component, true);
                            }
                        } else {
                            ReportHelper.INSTANCE.trackFourthScene(component, true);
                        }
                    } else {
                        ReportHelper.INSTANCE.trackThirdScene(component, true);
                    }
                } else {
                    ReportHelper.INSTANCE.trackSecondScene(component, true);
                }
            } else {
                ReportHelper.INSTANCE.trackFirstScene(component, true);
            }
            // The sensor event is sent for every report entry, whatever the scene, with the user's
            // id and name.
            EventCollector.trackSensorEvent(SensorEntity.UserInformer.class,
                    MapsKt.mapOf(TuplesKt.to("author_id", id), TuplesKt.to("author_name", name)));
            // The report screen opens only after both tracking calls have run.
            Navigation.startActivityByIntent(component, intent, null);
        }
        return null;
    }
}

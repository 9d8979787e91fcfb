/*
 * Runs when a report tap passes its guard: it closes the dialog and, if the dialog has a user,
 * opens the report screen for that user. It builds a USER / USER_PROFILE ReportEntity and puts it
 * in the intent. It then registers an informer on the dialog's component, attaches the user's id
 * and name as tracking properties, and starts the activity through Navigation.
 */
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

import app.track.InformerRegistrar;

class ReportAction extends ClickAction {
    final ReportClick owner;

    ReportAction(ReportClick owner, String methodName) {
        super(methodName);
        this.owner = owner;
    }

    @Override
    public Object execute() {
        owner.dialog.dismiss();
        Muser user = owner.dialog.getUser();
        // With a null user the dialog is still closed, but nothing is opened and no properties are
        // recorded.
        if (user != null) {
            String id = user.id;
            String name = user.name;
            // The last argument is null, so only the type, the scene and the user's id are filled
            // in.
            ReportEntity reportEntity = new ReportEntity(ReportType.USER, ReportScene.USER_PROFILE, id, null);
            ViewComponent component = owner.dialog.getComponent();
            Intent intent = new Intent(component.getTheActivity(), ReportModule.class);
            intent.putExtra("entity", reportEntity);
            // Marks the scene the report was opened from on the component (same mapping as the
            // personal module's ReportAction). The scene is fixed to USER_PROFILE here.
            switch (reportEntity.getScene().ordinal()) {
                // The branches follow the declaration order of ReportScene through ordinal(), so
                // reordering that enum's constants would route a scene to a different informer.
                case 0:
                    InformerRegistrar.INSTANCE.registerVideoInformer(component, true);
                    break;
                case 1:
                    InformerRegistrar.INSTANCE.registerLiveInformer(component, true);
                    break;
                case 2:
                    InformerRegistrar.INSTANCE.registerUserInformer(component, true);
                    break;
                case 3:
                    InformerRegistrar.INSTANCE.registerCommentInformer(component, true);
                    break;
                default:
                    break;
            }
            // Both values are taken straight from the user and passed to mapOf without any check
            // for null.
            EventCollector.attachProperties(SensorEntity.UserInformer.class,
                    MapsKt.mapOf(TuplesKt.to("author_id", id), TuplesKt.to("author_name", name)));
            // Runs last, after the informer and the tracking properties are in place. The third
            // argument is passed as null.
            Navigation.startActivityByIntent(component, intent, null);
        }
        return null;
    }
}

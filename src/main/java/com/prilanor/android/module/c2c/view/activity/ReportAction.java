/*
 * Action for the report click. It builds a user report entity for the private chat's target id and
 * puts it into an intent for the report screen. It then runs a scene-specific informer
 * registration on the activity's component and launches the intent.
 */
package com.prilanor.android.module.c2c.view.activity;

import android.content.Intent;

import app.dialog.ActivityKit;
import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.module.report.ReportEntity;
import com.selvinor.SelneLio.module.report.ReportScene;
import com.selvinor.SelneLio.module.report.ReportType;
import com.selvinor.SelneLio.module.report.ui.ReportModule;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerPlugin;

import binding.runtime.ClickAction;

import app.track.InformerRegistrar;

public class ReportAction extends ClickAction {
    public final ReportClickListener parent;

    public ReportAction(ReportClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    @Override
    public Object execute() {
        C2CChatDetailActivity activity = parent.activity;
        ViewComponent component = activity.getComponent();
        ReportEntity entity = new ReportEntity(ReportType.USER, ReportScene.CHAT_PRIVATE,
                C2CChatManagerPlugin.DefaultImpls.getCurrentToUserId(activity), null);
        Intent intent = new Intent(component.getTheActivity(), ReportModule.class);
        // The report screen receives the entity under the key "entity".
        intent.putExtra("entity", entity);
        // scene-specific hook before the report page opens
        switch (entity.getScene().ordinal()) {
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
            case 5:
                InformerRegistrar.INSTANCE.registerGroupChatInformer(component, true);
                break;
            default:
                break;
        }
        // The intent is launched only after the registration, with null as the last argument.
        ActivityKit.launchIntent(component, intent, null);
        return null;
    }
}

package com.prilanor.android.module.c2c.view.activity;

import android.content.Intent;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.module.report.ReportEntity;
import com.selvinor.SelneLio.module.report.ReportScene;
import com.selvinor.SelneLio.module.report.ReportType;
import com.selvinor.SelneLio.module.report.ui.ReportModule;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerPlugin;

import i0.b.e;

import z.f.a.m.g;

public class ReportAction extends e {
    public final ReportClickListener parent;

    public ReportAction(ReportClickListener parent, String actionId) {
        super(actionId);
        this.parent = parent;
    }

    @Override
    public Object execute() {
        C2CChatDetailActivity activity = parent.activity;
        ViewComponent component = activity.getComponent();
        // Reports the current chat partner as a USER in the CHAT_PRIVATE scene.
        ReportEntity entity = new ReportEntity(ReportType.USER, ReportScene.CHAT_PRIVATE,
                C2CChatManagerPlugin.DefaultImpls.getCurrentToUserId(activity), null, 8, null);
        Intent intent = new Intent(component.getTheActivity(), ReportModule.class);
        intent.putExtra("entity", entity);
        // scene-specific hook before the report page opens
        switch (entity.getScene().ordinal()) {
            case 0:
                g.INSTANCE.e(component, true);
                break;
            case 1:
                g.INSTANCE.c(component, true);
                break;
            case 2:
                g.INSTANCE.d(component, true);
                break;
            case 3:
                g.INSTANCE.a(component, true);
                break;
            case 5:
                g.INSTANCE.b(component, true);
                break;
            default:
                break;
        }
        // Runs after the scene hook, so the hook's work comes before the report page opens.
        Navigation.startIntent(component, intent, null);
        return null;
    }
}

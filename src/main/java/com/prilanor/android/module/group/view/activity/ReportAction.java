package com.prilanor.android.module.group.view.activity;

import android.content.Intent;

import com.prilanor.android.app.core.Navigation;
import com.selvinor.SelneLio.module.report.ReportEntity;
import com.selvinor.SelneLio.module.report.ReportScene;
import com.selvinor.SelneLio.module.report.ReportType;
import com.selvinor.SelneLio.module.report.ui.ReportModule;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerPlugin;

import binding.runtime.ClickAction;

import java.util.Objects;

import feature.report.scene.helper.ReportHelper;

/**
 * Opens the report screen for the current group, marking the report scene before navigating.
 */
public class ReportAction extends ClickAction {
    public final ReportClickListener listener;

    public ReportAction(ReportClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        // Throws NullPointerException when no activity is held, before any intent is built.
        Objects.requireNonNull(groupChatDetailActivity);
        ReportEntity entity = new ReportEntity(ReportType.CHAT_GROUP, ReportScene.CHAT_GROUP, GroupChatManagerPlugin.DefaultImpls.getCurrentGroupId(groupChatDetailActivity), null, 8, null);
        Intent intent = new Intent(groupChatDetailActivity.getTheActivity(), ReportModule.class);
        intent.putExtra("entity", entity);
        // The entity is built with ReportScene.CHAT_GROUP just above, so only the case for that
        // ordinal can run. Ordinal 4, or any ordinal above 5, marks nothing.
        switch (entity.getScene().ordinal()) {
            case 0:
                ReportHelper.INSTANCE.markFirstScene(groupChatDetailActivity, true);
                break;
            case 1:
                ReportHelper.INSTANCE.markSecondScene(groupChatDetailActivity, true);
                break;
            case 2:
                ReportHelper.INSTANCE.markThirdScene(groupChatDetailActivity, true);
                break;
            case 3:
                ReportHelper.INSTANCE.markFourthScene(groupChatDetailActivity, true);
                break;
            case 5:
                ReportHelper.INSTANCE.markSixthScene(groupChatDetailActivity, true);
                break;
        }
        // Navigation starts only after the scene has been marked.
        Navigation.startActivityByIntent(groupChatDetailActivity, intent, null);
        return null;
    }
}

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


/**
 * Click action for the report view. It builds a ReportEntity describing the current group and
 * launches ReportModule with that entity as an intent extra through Navigation, returning null.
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
        // Throws NullPointerException if the listener holds no activity, before the entity is
        // built.
        Objects.requireNonNull(groupChatDetailActivity);
        // The entity sets both the type and the scene to CHAT_GROUP and carries the current group
        // id; its fourth argument is null.
        ReportEntity entity = new ReportEntity(ReportType.CHAT_GROUP, ReportScene.CHAT_GROUP, groupChatDetailActivity.getCurrentGroupId(), null);
        // This is an explicit intent, so ReportModule is targeted directly using getTheActivity as
        // the context.
        Intent intent = new Intent(groupChatDetailActivity.getTheActivity(), ReportModule.class);
        // The receiving screen must read the extra under the same key, "entity".
        intent.putExtra("entity", entity);
        // The activity itself is passed to Navigation together with the intent; the third argument
        // is null.
        Navigation.startActivityByIntent(groupChatDetailActivity, intent, null);
        return null;
    }
}

/*
 * Handles the points button on the red-packet panel, choosing its action by whether the panel
 * holds a score binding. With no binding it runs the supplied login callback. Otherwise it
 * forwards to the task-centre URL from the points config and finishes the panel.
 */
package app.redpacket.ui;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.community.view.question.PointEventHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PointsClickListener implements View.OnClickListener {
    public final RedPacketPanel page;
    public final Function0<Unit> loginCallback;

    public PointsClickListener(RedPacketPanel page, Function0<Unit> loginCallback) {
        this.page = page;
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onClick(View v) {
        RedPacketPanel page = this.page;
        // The reported label uses the same null test as the branch below, so the click event
        // matches the action actually taken.
        PointEventHelper.INSTANCE.reportButtonClick(page.getViewComponent(),
                page.getScoreBind() == null ? "\u767b\u5f55\u9886\u53d6" : "\u9886\u53d6\u79ef\u5206");
        if (page.getScoreBind() == null) {
            // 未登录时先走登录
            loginCallback.invoke();
        } else {
            CommonAPI commonAPI = page.commonApi;
            ViewComponent component = page.getViewComponent();
            ConfigAPI configAPI = page.configApi;
            commonAPI.forwardUri(component, configAPI.getConfig().getPoints().getTaskCenterUrl());
            page.getViewComponent().finish();
        }
    }
}

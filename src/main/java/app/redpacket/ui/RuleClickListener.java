/*
 * Opens the rule page when tapped. It passes the points rule URL from the config API to the common
 * API's forwardUri, with the panel's view component as the target. Unlike the points button, it
 * leaves the panel open.
 */
package app.redpacket.ui;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;

public final class RuleClickListener implements View.OnClickListener {
    public final RedPacketPanel page;

    public RuleClickListener(RedPacketPanel page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        RedPacketPanel page = this.page;
        CommonAPI commonAPI = page.commonApi;
        ViewComponent component = page.getViewComponent();
        ConfigAPI configAPI = page.configApi;
        commonAPI.forwardUri(component, configAPI.getConfig().getPoints().getRuleUrl());
    }
}

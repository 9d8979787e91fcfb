/*
 * Shows the share dialog for recommending the app. The dialog is built on first use and cached in
 * the activity's shareDialog field, so later clicks reuse the same one. The share entry is a link
 * built from the config's download_url and app_icon_url, titled with the
 * setting_about_app_share_name string.
 */
package com.prilanor.android.module.setting.ui;

import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.social.ShareEntity;
import com.selvinor.SelneLio.common.social.DialogShare;
import com.selvinor.SelneLio.common.social.SocialKits;

import widget.click.MethodExecutor;

import app.dialog.BaseDialog;

import java.util.Objects;

import kotlin.Unit;

public class RecommendAction extends MethodExecutor {
    public final RecommendClickListener listener;

    public RecommendAction(RecommendClickListener listener, String method) {
        super(method);
        this.listener = listener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        AboutAppActivity target = this.listener.activity;
        // Only the first run builds the dialog, and the config is read only during that build.
        if (target.shareDialog == null) {
            DialogShare dget = new DialogShare(target, SocialKits.SocialLocation.App);
            String shareName = target.getString(R.string.setting_about_app_share_name);
            ConfigAPI configApi = target.getConfigApi();
            // requireNonNull throws here if there is no ConfigAPI, before anything is prepared or
            // cached.
            Objects.requireNonNull(configApi);
            String downloadUrl = configApi.getConfig().download_url;
            ConfigAPI iconConfigApi = target.getConfigApi();
            Objects.requireNonNull(iconConfigApi);
            // The share name fills both the second and third prepareShare arguments.
            dget.prepareShare(ShareEntity.createLink("", "", downloadUrl, iconConfigApi.getConfig().app_icon_url), shareName, shareName, "");
            Unit unit = Unit.INSTANCE;
            // The field is set only after prepareShare returns, so a throw above leaves
            // shareDialog null and the next click retries the build.
            target.shareDialog = dget;
        }
        BaseDialog baseDialog = target.shareDialog;
        Objects.requireNonNull(baseDialog);
        baseDialog.show();
        return null;
    }
}

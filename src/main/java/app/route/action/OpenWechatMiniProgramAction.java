/*
 * Opens a mini program in the Platform.Wechat client by building a program ShareEntity from the
 * route parameters. It dispatches that entity through SocialKits from the component's activity.
 * When the client is not installed it only shows a fixed toast.
 */
package app.route.action;

import android.text.TextUtils;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;

import java.util.Map;

import app.handler.AppIntents;

public final class OpenWechatMiniProgramAction implements Runnable {
    public final ViewComponent component;
    public final Map params;

    public OpenWechatMiniProgramAction(ViewComponent component, Map params) {
        this.component = component;
        this.params = params;
    }

    @Override
    public final void run() {
        boolean installed = AppIntents.isInstalled(this.component.getAppContext(), Platform.Wechat);
        // Checking first keeps the share dispatch from running when the client is absent.
        if (!installed) {
            this.component.showToast("你还未安装微信");
        } else {
            String appId;
            if (this.params.containsKey("appid")) {
                appId = (String) this.params.get("appid");
            } else {
                appId = null;
            }

            String status;
            // status defaults to "0" when absent, while appid and path default to null.
            if (this.params.containsKey("status")) {
                status = (String) this.params.get("status");
            } else {
                status = "0";
            }

            String path;
            if (this.params.containsKey("path")) {
                path = (String) this.params.get("path");
            } else {
                path = null;
            }

            // mini program paths have to start with a slash
            if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
                // Example: "pages/home" becomes "/pages/home"; null or empty paths stay as they
                // are.
                path = "/" + path;
            }

            ShareEntity entity = ShareEntity.createProgram(status, appId, path, null);
            SocialKits.dispatchShare(Platform.Wechat, this.component.getTheActivity(), entity, null);
        }
    }
}

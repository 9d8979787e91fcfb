/*
 * Exception callback that UrlSchemeRouter attaches to the result of every route call. It logs the
 * failure at error level through the router's logger, then shows a titled alert offering an
 * upgrade, with a cancel label. UpgradeDismissPolicy handles the confirm action.
 */
package app.questionnaire.route;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import java.io.Serializable;

public final class UpgradeErrorCallback implements ValueCallback, Serializable {
    public final ViewComponent component;

    public UpgradeErrorCallback(ViewComponent component) {
        super();
        this.component = component;
    }

    @Override
    public final void onComplete(Object t) {
        // The incoming value is cast to Throwable, so this callback suits only the exception
        // channel.
        UrlSchemeRouter.logger.log(LoggerLevel.ERROR, (Throwable) t);
        CommonAlertDialog dialog = CommonAlertDialog.createTitled(component,
                component.getAppString(R.string.selnelio_null_scheme_upgrade_dialog_msg),
                component.getAppString(R.string.selnelio_null_scheme_dialog_upgrade),
                "取消");
        dialog.setFeatures(false, true, false);
        dialog.listener = new UpgradeDismissPolicy(component);
        dialog.show();
    }
}

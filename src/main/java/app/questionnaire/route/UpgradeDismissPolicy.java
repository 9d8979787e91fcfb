/*
 * Confirm handler for the upgrade alert built by UpgradeErrorCallback. It dismisses the dialog,
 * then opens the app market entry for this app's own package name with an empty third argument.
 */
package app.questionnaire.route;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import app.handler.AppIntents;

public final class UpgradeDismissPolicy extends DialogDismissPolicy {
    public final ViewComponent component;

    public UpgradeDismissPolicy(ViewComponent component) {
        super();
        this.component = component;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        AppIntents.openAppMarket(component.getAppContext(),
                component.getAppContext().getPackageName(), "");
    }
}

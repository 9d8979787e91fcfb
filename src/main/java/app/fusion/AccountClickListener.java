/*
 * Sends a throttled click to the account API, which fetches the account for the dialog's component
 * and reports back to a new AccountInfoCallback bound to the same dialog.
 */
package app.fusion;

import android.view.View;

import com.selvinor.module.fusion.FusionEffectDialog;

public final class AccountClickListener implements View.OnClickListener {
    public final FusionEffectDialog dialog;

    public AccountClickListener(FusionEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FusionEffectDialog dialog = this.dialog;

        if (dialog.clickThrottle.checkInterval()) {
            dialog.accountApi.getAccount(dialog.getComponent(), new AccountInfoCallback(dialog));
        }
    }
}

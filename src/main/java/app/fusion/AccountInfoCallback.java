package app.fusion;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.module.fusion.FusionEffectDialog;

import selnelio.medialib.R;

import java.io.Serializable;

/**
 * Runs after the account refresh. The Muser value is not read; the coin balance comes from
 * accountApi.getAccount().
 */
public final class AccountInfoCallback implements ValueCallback, Serializable {
    public final FusionEffectDialog dialog;

    public AccountInfoCallback(FusionEffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Object value) {
        FusionEffectDialog dialog = this.dialog;

        Muser user = (Muser) value;
        // Re-rendered because the new balance or VIP status can change the shown condition;
        // updatePriceViews rewrites the coin text, the button label and the price together.
        dialog.updatePriceViews();
        ViewComponent component = dialog.mComponent;
        component.showToast(component.getAppString(R.string.camera_account_info_updated));
    }
}

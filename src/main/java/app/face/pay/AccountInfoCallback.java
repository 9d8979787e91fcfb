/*
 * Updates a FaceTplPayDialog once account data arrives: writes the user's coin balance into the
 * coin label, re-evaluates the make button, and shows an "account updated" toast. PayClickListener
 * creates one for each click.
 */
package app.face.pay;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.face.R;
import com.prilanor.android.module.face.dialog.FaceTplPayDialog;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;
import java.util.Locale;

public final class AccountInfoCallback implements ValueCallback<Muser>, Serializable {

    public final FaceTplPayDialog dialog;

    public AccountInfoCallback(FaceTplPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onComplete(Muser muser) {
        // Locale.CHINESE fixes how %d is rendered; for a balance of 120 the label shows 120 inside
        // the fixed Chinese text.
        this.dialog.tvCoin.setText(String.format(Locale.CHINESE, "我的金币: %d金币", muser.getUserCoin()));
        this.dialog.refreshMakeButton();
        this.dialog.mComponent.showToast(this.dialog.getComponent().getAppString(R.string.camera_account_info_updated));
    }
}

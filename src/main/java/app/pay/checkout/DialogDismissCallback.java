/*
 * Dismisses a TplPayDialog once a user value arrives; the value itself is ignored, so the callback
 * serves only as a completion signal.
 */
package app.pay.checkout;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.pay.TplPayDialog;
import com.selvinor.SelneLio.model.Muser;

public final class DialogDismissCallback implements ValueCallback<Muser> {
  public final TplPayDialog dialog;

  public DialogDismissCallback(TplPayDialog tplPayDialog) {
    this.dialog = tplPayDialog;
  }

  @Override
  public final void onComplete(Muser muser) {
    TplPayDialog tplPayDialog = this.dialog;
    tplPayDialog.dismiss();
  }
}

/*
 * Callback that closes the post-paid reward dialog once a user value arrives. The delivered user
 * object itself is not read.
 */
package app.vip.adreward;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.vip.helper.PostPaidAdRewardDialog;

public final /* synthetic */ class PostPaidDismissCallback implements ValueCallback<Muser> {
    
    /**
     * Dialog dismissed on completion.
     */
    public final /* synthetic */ PostPaidAdRewardDialog dialog;

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Muser obj) {
        this.dialog.dismiss();
    }

    public /* synthetic */ PostPaidDismissCallback(PostPaidAdRewardDialog postPaidAdRewardDialog) {
        this.dialog = postPaidAdRewardDialog;
    }
}

/*
 * Merges a fetched MWallet into the current user, saves it through AppUtils.updateNativeUser and
 * then notifies an optional ValueCallback through the given handler. The merge copies the account,
 * the service and the VIP flag. On error the callback still completes, with the current user left
 * unchanged.
 */
package app.user.http;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MWallet;
import com.selvinor.SelneLio.model.Muser;

import app.util.AppUtils;

import java.io.Serializable;

public final class WalletFetchCallback extends HttpClientBase.PojoCallback {

    public final ValueCallback callback;

    public final Handler handler;

    public WalletFetchCallback(ValueCallback valueCallback, Handler handler) {
        super(null, MWallet.class);
        this.callback = valueCallback;
        this.handler = handler;
    }

    @Override
    public boolean onError(ClientError clientError) {
        ValueCallback valueCallback = this.callback;
        if (valueCallback != null) {
            this.handler.post(new CompleteWithErrorUserTask(valueCallback));
        }
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        MWallet wallet = (MWallet) serializable;
        Muser currentUser = AppUtils.getCurrentUser();
        currentUser.account = wallet.account;
        currentUser.service = wallet.service;
        // The boolean is stored as text, so true becomes "true".
        currentUser.isVip = String.valueOf(wallet.isVip);
        // The save happens before the completion task is posted, and that task reads
        // AppUtils.getCurrentUser() only when it runs, after the merged user has been saved.
        AppUtils.updateNativeUser(currentUser);
        ValueCallback valueCallback = this.callback;
        if (valueCallback != null) {
            this.handler.post(new CompleteWithWalletTask(valueCallback));
        }
    }
}

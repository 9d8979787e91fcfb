/*
 * Logs the account's VIP flag and coin balance at error level through the adapter's logger.
 * EffectListAdapter uses it when a footage-source request fails with code 3000.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

public final class AccountLogCallback implements ValueCallback<Muser>, Serializable {

    public final EffectListAdapter owner;

    public AccountLogCallback(EffectListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Muser muser) {
        owner.logger.log(LoggerLevel.ERROR, "getAccount: vip=" + muser.isVip + ", coin=" + muser.getUserCoin());
    }
}

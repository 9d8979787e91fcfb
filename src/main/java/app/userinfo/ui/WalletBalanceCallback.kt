/*
 * Handles the wallet balance reply for WalletActivity. Both outcomes first hide the loading view
 * with onFinish. A success then writes the account's coin count into the tvCoin text view.
 */
package app.userinfo.ui

import android.widget.TextView
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MWallet
import com.selvinor.SelneLio.module.userinfo.ui.WalletActivity
import app.view.common.helper.ViewLoadingUtils
import java.io.Serializable

internal class WalletBalanceCallback(private val activity: WalletActivity, private val onFinish: Runnable) : HttpClientBase.PojoCallback<MWallet>() {

    override fun onError(clientError: ClientError?): Boolean {
        ViewLoadingUtils.hideLoading(activity, onFinish)
        // Any further error handling is left to the base PojoCallback, and its return value is
        // passed on.
        return super.onError(clientError)
    }

    override fun onSuccess(data: MWallet) {
        val mWallet = data as MWallet
        ViewLoadingUtils.hideLoading(activity, onFinish)
        // Throws if the activity's layout has no view with the id tvCoin.
        activity.findViewById<TextView>(R.id.tvCoin).text = mWallet.account.coin.toString()
    }
}

/*
 * After auto-renew is cancelled, shows a success toast, clears the fragment's selected good, and
 * then refreshes its user view, in that order.
 */
package app.userinfo.recharge

import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.fragment.VipRechargeFragment
import com.selvinor.SelneLio.module.vip.dialog.CancelAutoRenewDialog

/**
 * @description 取消订阅回调
 */
internal class VipRechargeCancelRenewCallback(
    private val fragment: VipRechargeFragment
) : CancelAutoRenewDialog.SuccessListener {
    override fun onSuccess() {
        val ctl = fragment
        ctl.showToast(R.string.pay_cancel_auto_renew_success)
        ctl.selectedGood = null
        ctl.refreshUserView()
    }
}

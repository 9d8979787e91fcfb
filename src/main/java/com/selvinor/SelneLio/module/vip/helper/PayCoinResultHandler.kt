/*
 * Handles paid or reward results: a rewarded payment for a VIP-free topic dismisses the dialog,
 * any other payment refreshes the shown coin balance.
 */
package com.selvinor.SelneLio.module.vip.helper

class PayCoinResultHandler(private val dialog: PostPaidAdRewardDialog) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(isPaid: Boolean, isReward: Boolean) {
        if (isPaid) {
            if (isReward && dialog.topic.isVipFree()) {
                dialog.dismiss()
            } else {
                dialog.updateUserGold(dialog.accountApi.account.coin)
            }
        }

    }
}

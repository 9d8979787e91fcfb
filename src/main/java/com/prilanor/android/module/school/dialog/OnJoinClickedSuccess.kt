/*
 * Success handler for the join dialog that closes it and ignores the returned group detail.
 */
package com.prilanor.android.module.school.dialog

import com.selvinor.SelneLio.model.MGroupDetail

class OnJoinClickedSuccess(private val dialog:SchoolJoinGroupDialog) : (MGroupDetail) -> Unit {
    override fun invoke(mGroupDetail: MGroupDetail) {
        dialog.dismiss()
    }

}

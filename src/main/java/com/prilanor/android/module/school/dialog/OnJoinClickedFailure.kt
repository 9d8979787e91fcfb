/*
 * Error handler for the join dialog that closes it on any throwable.
 */
package com.prilanor.android.module.school.dialog

class OnJoinClickedFailure(val dialog:SchoolJoinGroupDialog) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        dialog.dismiss()
    }
}

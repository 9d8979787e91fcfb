/*
 * A dialog click action that asks the checker helper's HTTP client whether the room is live. It
 * then dismisses the dialog without waiting for the response, whose result LiveActiveCallback
 * discards.
 */
package com.selvinor.SelneLio.common.helper

import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.widget.CommonAlertDialog
import common.feature.main.live.helper.LiveActiveChecker

class LiveActiveDialogAction(
    private val checker: LiveActiveChecker,
    private val data: MicRoomDetailInfo
): Function1<CommonAlertDialog, Unit> {
    override fun invoke(alertDialog: CommonAlertDialog) {
        with(checker.helper) {
            // check live active
            httpClient.checkActive(data.id, LiveActiveCallback())
        }

        alertDialog.dismiss()
    }
}

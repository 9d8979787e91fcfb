/*
 * A dialog click action that joins the live room described by the detail info. Public rooms are
 * joined directly with a JoinRoomCallback. Any other scope first opens the room's first chat group
 * and joins only after that succeeds, without a callback.
 */
package com.selvinor.SelneLio.common.helper

import com.prilanor.android.controller.ChatManager
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.manager.JoinLiveRoomManager
import com.prilanor.android.module.widget.CommonAlertDialog
import common.feature.main.live.helper.LiveActiveChecker

class JoinRoomDialogAction(
    private val checker: LiveActiveChecker,
    private val data: MicRoomDetailInfo
): Function1<CommonAlertDialog, Unit> {
    override fun invoke(alertDialog: CommonAlertDialog) {
        with(checker.helper) {
            // Only the exact scope string "public" takes the direct path.
            if (data.scope == "public") {
                JoinLiveRoomManager.joinLiveRoom(component, false, data, JoinRoomCallback())
            } else {
                // join group chat
                ChatManager(component)
                    .openGroupChat(
                        data.chatGroupIds[0],
                        onSuccessAction = {
                            JoinLiveRoomManager.joinLiveRoom(component, false, data, null)
                        }
                    )
            }
        }

        // The dialog is dismissed as soon as the join starts, without waiting for it to finish.
        alertDialog.dismiss()
    }
}

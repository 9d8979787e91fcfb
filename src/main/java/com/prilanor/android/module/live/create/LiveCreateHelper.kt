package com.prilanor.android.module.live.create

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.share.ShareHelper
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.AlertDialogListener
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.system.Platform

/** Dialogs and the room share of the create-live pages. */
object LiveCreateHelper {

    /** A message with one button that closes it. */
    @JvmStatic
    fun showTipDialog(component: ViewComponent, message: String?, okText: String?): CommonAlertDialog {
        val dialog = CommonAlertDialog.create(component, message ?: "", okText, null)
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showAlertDialog(component: ViewComponent, message: String?, okText: String?): CommonAlertDialog =
        showTipDialog(component, message, okText)

    /** Title, message and two buttons: okText runs onOk (and closes), cancelText just closes. */
    @JvmStatic
    fun showConfirmDialog(
        component: ViewComponent,
        title: String?,
        message: String?,
        cancelText: String?,
        okText: String?,
        onOk: () -> Unit
    ): CommonAlertDialog {
        val dialog = CommonAlertDialog.createWithFields(component, title, message, null, okText, cancelText?.ifEmpty { null })
        dialog.listener = AlertDialogListener({ it.dismiss() }, dialog, {
            it.dismiss()
            onOk()
        })
        dialog.show()
        return dialog
    }

    /**
     * Shares a newly created room: Wechat sends the room's mini program, any other platform its H5
     * page. onDone runs when the share ends (done or cancelled); without share data nothing is
     * sent and onDone runs at once.
     */
    @JvmStatic
    fun shareLiveRoom(
        component: ViewComponent,
        host: ViewComponent,
        platform: Platform,
        room: MicRoomDetailInfo,
        onDone: () -> Unit
    ) {
        val callback = object : ShareHelper.ShareCallback(host, false) {
            override fun onShareComplete() {
                onDone()
            }
        }
        if (platform == Platform.Wechat && room.wxLiteShare != null) {
            ShareHelper.shareMiniProgram(component, room.wxLiteShare, callback)
        } else if (room.h5Share != null) {
            ShareHelper.shareWeb(component, platform, room.h5Share, callback)
        } else {
            onDone()
        }
    }
}

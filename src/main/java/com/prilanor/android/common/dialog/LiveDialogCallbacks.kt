package com.prilanor.android.common.dialog

import com.prilanor.android.app.core.ViewComponent
import app.pager.PagerFragment
import com.prilanor.android.camera.ui.beautify.CameraBeautifyControlDialog
import com.prilanor.android.camera.ui.item.PropsSelectDialog
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.module.micchat.R
import java.io.Serializable

/*
 * What the live-room dialogs' buttons do once the dialog has closed (each runs as the dialog's
 * FinishRunnable).
 */

/** Turns free mic on or off for the room (PUT 1.0/live/{id} isFreeMike). */
open class FreeMicCallback @JvmOverloads constructor(
    private val dialog: LiveRoomManagerDialog,
    private val pager: ViewComponent,
    private val open: Boolean = false,
) : Runnable {
    override fun run() {
        val room = dialog.roomInfo ?: return
        val id = room.id
        if (id.isNullOrEmpty()) return
        val client = FollowService(pager)
        val params = HashMap<String, String>()
        params["isFreeMike"] = open.toString()
        client.engine.putObject(client.generateAPIUrl("live/") + id, params, object : HttpClientBase.VoidCallback() {
            override fun onSuccess() {
                room.setFreeMike(open)
                pager.showToast(pager.getAppString(R.string.live_operate_success))
            }
        })
    }
}

/** Turns free mic on for the room. */
class OpenFreeMicCallback(dialog: LiveRoomManagerDialog, pager: ViewComponent) : FreeMicCallback(dialog, pager, true)

/** Opens the beauty panel over the room. */
class BeautifyCallback(private val dialog: LiveEffectDialog) : Runnable {
    override fun run() {
        (dialog.pager as? PagerFragment ?: dialog).showDialog<Serializable>(CameraBeautifyControlDialog())
    }
}

/** Opens the props panel over the room. */
class PropCallback(private val dialog: LiveEffectDialog) : Runnable {
    override fun run() {
        (dialog.pager as? PagerFragment ?: dialog).showDialog<Serializable>(PropsSelectDialog())
    }
}

/** Opens the manage menu for the user the operation sheet showed. */
class ManageCallback(private val dialog: LiveOperationDialog) : Runnable {
    override fun run() = dialog.openUserManage()
}

/** Opens the report page for the user the operation sheet showed. */
class ReportCallback(private val dialog: LiveOperationDialog) : Runnable {
    override fun run() = dialog.openUserReport()
}

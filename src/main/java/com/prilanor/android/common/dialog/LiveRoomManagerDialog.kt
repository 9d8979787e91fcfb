/*
 * Bottom-sliding room-management dialog. onPreLoad takes a room detail entity from the "entity"
 * argument before the view exists. onSetupView then shows exactly one of the close and open
 * free-mic options, to match the room's current free-mic flag.
 */
package com.prilanor.android.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import kotlinx.android.synthetic.main.dialog_live_room_manager.*

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveRoomManagerDialog : LocalPagerDialogBase() {

    var roomInfo: MicRoomDetailInfo? = null

    override fun bindLayout(): Int {
        return R.layout.dialog_live_room_manager
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // A null argument leaves roomInfo null, so both free-mic options keep their layout
        // visibility. A non-null value of another type makes this cast throw.
        roomInfo = getArgument("entity") as MicRoomDetailInfo?
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        roomInfo?.let {
            tvCloseFreeMic.visibility = if (it.isFreeMike) View.VISIBLE else View.GONE
            tvOpenFreeMic.visibility = if (it.isFreeMike) View.GONE else View.VISIBLE
        }
    }

    /** The cancel button closes the dialog. */
    fun clickCancel() {
        finish()
    }
}

package com.prilanor.android.module.micchat.room

import com.prilanor.android.common.constant.LiveClientMode
import com.prilanor.android.common.constant.LiveMode
import java.io.Serializable

/** A dialog the live room shows over its layers (by its class, with the arguments it was shown with). */
class DialogRequest(val dialogClass: Class<*>?, val args: Map<String, Serializable>?) : Serializable

/** Told when the live room shows a dialog over its layers and when that dialog goes. */
interface LiveDialogListener {
    fun onShow(request: DialogRequest)

    fun onDismiss(request: DialogRequest)
}

/** Told when the anchor switches the room between audio and video, or between app and PC publishing. */
interface LiveModeListener {
    fun onClientModeChanged(mode: LiveClientMode) {}

    fun onLiveModeChanged(mode: LiveMode) {}
}

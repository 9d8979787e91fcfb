package com.prilanor.android.module.live.room

import android.app.Activity
import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.ComponentCallback2
import app.dialog.Arguments
import app.util.AppUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.chat.LiveChatFragment
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.CommonAlertDialog

/** Detail of the room to open: the pager opens it (or its summary when it has closed); on error it closes. */
class RoomDetailCallback(private val pager: LiveRoomPager) : HttpClientBase.PojoCallback<MicRoomDetailInfo>(pager) {
    override fun onSuccess(data: MicRoomDetailInfo) {
        pager.onRoomDataLoaded(data)
    }

    override fun onError(error: ClientError): Boolean {
        val handled = super.onError(error)
        pager.performFinish()
        return handled
    }
}

/** Detail of the open room, asked again when the network is back: a closed room goes to its summary. */
class RoomRefreshCallback(private val pager: LiveRoomPager) : HttpClientBase.PojoCallback<MicRoomDetailInfo>(pager) {
    override fun onSuccess(data: MicRoomDetailInfo) {
        if ("closed" == data.status) {
            pager.onRoomDataLoaded(data)
        }
    }
}

/** The anchor ended the live: the room's final detail leads to its summary. */
class EndLiveCallback(private val pager: LiveRoomPager) : HttpClientBase.VoidCallback(pager) {
    override fun onSuccess() {
        val liveId: String = pager.getArgument("LIVE_ID", "") ?: ""
        pager.httpClient.getRoomDetail(liveId, RoomDetailCallback(pager))
    }
}

/** The warning about playing the live over mobile data: either answer just closes it. */
object WifiWarningAction : DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
    }

    override fun onCancel(dialog: BaseDialog) {
        dialog.dismiss()
    }
}

/** Scrolls the room's chat to its latest message. */
class ScrollToBottomAction(private val fragment: LiveChatFragment) : Runnable {
    override fun run() {
        if (fragment.isAvailable) fragment.scrollToLatest()
    }
}

/** Keeps listener on key of the provider's arguments while the pager lives. */
class ArgsBindingCallback(
    private val provider: ViewComponent,
    private val key: String,
    private val listener: Arguments.ArgumentListener
) : ComponentCallback2() {
    override fun onDestroy() {
        super.onDestroy()
        (provider as? app.dialog.BaseFragment)?.unregisterArgsListener(key, listener)
    }
}

/** Stops the live room's tracked events when the room's page goes. */
class LiveTrackCallback : ComponentCallback2() {
    override fun onDestroy() {
        super.onDestroy()
        EventCollector.enable(
            false,
            SensorEntity.LiveComment::class.java,
            SensorEntity.LiveShare::class.java,
            SensorEntity.LiveShareResult::class.java
        )
    }
}

/** Buttons of CommonAlertDialog as two actions. */
class AlertDialogListener(
    private val onCancel: (CommonAlertDialog) -> Unit,
    private val dialog: CommonAlertDialog,
    private val onSure: (CommonAlertDialog) -> Unit
) : DialogDismissPolicy() {
    override fun onConfirm(d: BaseDialog) {
        onSure(dialog)
    }

    override fun onCancel(d: BaseDialog) {
        onCancel.invoke(dialog)
    }
}

/** Leaving the live room: close it for good, or keep it going in a floating window. */
object CloseConfirmDialogHelper {
    /** Whether the app may draw over other apps (the floating live window needs it). */
    @JvmStatic
    fun isPermissionGranted(context: android.content.Context): Boolean =
        android.provider.Settings.canDrawOverlays(context)

    @JvmStatic
    fun show(
        component: ViewComponent,
        cancelable: Boolean,
        title: String,
        closeText: String,
        floatText: String,
        floatListener: () -> Unit,
        endListener: () -> Unit
    ) {
        val dialog = CommonAlertDialog.createFull(component, title, "", floatText, closeText)
        dialog.setCancelable(cancelable)
        dialog.listener = object : DialogDismissPolicy() {
            override fun onConfirm(d: BaseDialog) {
                d.dismiss()
                floatListener()
            }

            override fun onCancel(d: BaseDialog) {
                d.dismiss()
                endListener()
            }
        }
        dialog.show()
    }
}

/** Small UI helpers of the live room. */
object UiExt {
    @JvmStatic
    fun isNetworkAvailable(context: android.content.Context?): Boolean = AppUtils.isNetworkAvailable(context)

    @JvmStatic
    fun showTipDialog(component: ViewComponent, text: String?) {
        if (text.isNullOrEmpty()) return
        CommonAlertDialog.createMessage(component, text).show()
    }

    @JvmStatic
    fun showAlertDialog(
        component: ViewComponent,
        title: String?,
        message: String?,
        subMessage: String?,
        buttonText: String?,
        onClick: (CommonAlertDialog) -> Unit
    ) {
        val dialog = CommonAlertDialog.createWithFields(component, title ?: "", message ?: "", subMessage ?: "", buttonText ?: "", "")
        dialog.listener = AlertDialogListener(onClick, dialog, onClick)
        dialog.show()
    }
}

/** Posting to a component's UI thread and reading its strings. */
object ComponentHelper {
    @JvmStatic
    fun postOnUi(component: ViewComponent, runnable: Runnable) = component.postUI(runnable)

    @JvmStatic
    fun getString(component: ViewComponent, resId: Int): String = component.getAppString(resId)
}

/** Whether an activity is the one in front. */
object ActivityChecker {
    @JvmStatic
    fun isForeground(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return false
        return activity.hasWindowFocus() || app.dialog.ForegroundCheck.isForeground()
    }
}

/** Tips shown before the live plays. */
object Tips {
    object Network {
        /** Asks whether to go on over mobile data; policy answers the buttons. */
        @JvmStatic
        fun confirmMobileData(component: ViewComponent, policy: DialogDismissPolicy) {
            val dialog = CommonAlertDialog.createMessage(component, component.getAppString(R.string.live_mobile_data_tips))
            dialog.listener = policy
            dialog.show()
        }
    }
}

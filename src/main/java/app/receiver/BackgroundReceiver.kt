/*
 * Shows a centered toast hint when the app loses focus while activities remain on the stack,
 * unless the user left through the home key or the recent apps list.
 */
package app.receiver

import android.content.Context
import android.content.Intent
import android.view.Gravity
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.module.common.R
import app.dialog.ActivityKit
import app.toast.ToastManager

class BackgroundReceiver(private val holder: ReceiverHolder): BroadcastManager.EventListener {
    override fun onEvent(context: Context, intent: Intent, event: BroadcastManager.Event): Boolean {
        if (event == BroadcastManager.Event.AppFocusChange && !event.isAvailable && ActivityKit.getStackSize() != 0) {
            // A reason is read only from ACTION_CLOSE_SYSTEM_DIALOGS; for any other intent it
            // stays null, so the hint is shown.
            val clickReason = if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                intent.getStringExtra("reason")
            } else {
                null
            }

            // No hint when the user left through the home key or the recent apps list
            if (clickReason != "homekey" && clickReason != "recentapps") {
                ToastManager.show(
                    holder.component.appContext, R.layout.view_toast_layout_small, Gravity.CENTER,
                    holder.component.getAppString(R.string.app_background_hint), 2000, 0)
            }
        }
        // Returns false for every event, whether or not a toast was shown.
        return false
    }

}

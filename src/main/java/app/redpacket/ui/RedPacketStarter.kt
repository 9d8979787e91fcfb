/*
 * On resume, consumes the manager's pending-refresh flag once and schedules a clipboard invite
 * check after a delay of 200. Without a component, the check is dropped.
 */
package app.redpacket.ui

import app.dialog.ComponentCallback2
import com.prilanor.android.model.redpacket.RedPacketManager

class RedPacketStarter(private val manager: RedPacketManager)
    : ComponentCallback2() {

    override fun onResume() {
        if (manager.pendingRefresh) {
            manager.pendingRefresh = false
            val component = getComponent() ?: return
            component.postDelay(ClipboardInviteChecker(manager), 200)
        }
    }
}

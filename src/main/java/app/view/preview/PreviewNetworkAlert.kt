/*
 * A PlayerListener that answers a network alert by calling the activity's showNetworkAlert with
 * the given action and ignoring the state.
 */
package app.view.preview

import app.player.ui.PlayerListener
import com.prilanor.android.module.widget.preview.VideoPlayActivity
import com.prilanor.android.system.NetState
import lib.common.util.showNetworkAlert

class PreviewNetworkAlert(private val activity: VideoPlayActivity) : PlayerListener() {

    override fun networkAlert(state: NetState?, action: Runnable?) {
        activity.showNetworkAlert(action)
    }
}

package app.module.square.discover.detail.listener

import app.dialog.ComponentCallback2
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment
import org.greenrobot.eventbus.EventBus

/**
 * Keeps VideoDetailListFragment on the event bus (video deleted events) while its view lives.
 */
class DetailCallback(private val fragment: VideoDetailListFragment) : ComponentCallback2() {

    init {
        if (!EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().register(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment)
    }
}

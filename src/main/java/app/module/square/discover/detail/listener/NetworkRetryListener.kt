package app.module.square.discover.detail.listener

import android.view.View
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment

/**
 * Retry button of the network-error state: reloads the feed from the start.
 */
class NetworkRetryListener(private val fragment: VideoDetailListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requestData(true, true)
    }
}

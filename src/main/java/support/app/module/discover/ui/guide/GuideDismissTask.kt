package support.app.module.discover.ui.guide

import android.view.ViewGroup
import com.selvinor.SelneLio.module.discover.delegate.VideoDetailGuideDelegate

/** Takes the double-tap like guide out of the guide container once its time is up. */
class GuideDismissTask(
    private val container: ViewGroup,
    private val delegate: VideoDetailGuideDelegate
) : Runnable {
    override fun run() {
        delegate.likeGuideView.value?.animationView?.cancelAnimation()
        container.removeAllViews()
        delegate.mShowing = false
    }
}

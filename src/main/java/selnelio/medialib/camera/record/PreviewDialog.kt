/*
 * Full-screen dialog that plays the video named by its "id" argument in an ExoPlayerView and
 * closes itself when playback completes. bindView creates and starts the player. Showing the
 * dialog again restarts playback, and exiting releases the player.
 */
package selnelio.medialib.camera.record

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pager.DeferredCallTask
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.player.ExoPlayerView
import app.player.ui.PlayerListener
import com.prilanor.android.system.NetState

class PreviewDialog : LocalPagerDialogBase() {
    private lateinit var player: ExoPlayerView

    init {
        setDimAlpha(1f)
        dismissOnTouch = false
        cancelable = true
        gravity = Gravity.CENTER

        // Forces both dimensions to -1 whenever either differs, posting a deferred task only when
        // a view already exists.
        if (-1 != width || -1 != height) {
            width = -1
            height = -1
            val task = DeferredCallTask(this)
            view?.post(task)
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument is passed on as an empty string.
        val videoId = getArgument<String>("id").orEmpty()
        // player is lateinit and is set only here, so onPerformExit and onVisibilityChanged rely
        // on bindView having run first.
        player = ExoPlayerView(context, null).apply {
            setDataSource(videoId)
            setEnableFullscreen(false)
            setAutoPlay(true)
            setMonitor(object : PlayerListener() {
                override fun networkAlert(state: NetState?, action: Runnable?) {
                    // The pending action runs at once, so playback goes on whatever the network
                    // state is.
                    action?.run()
                }

                override fun completion() {
                    super.completion()
                    finishDefault()
                }
            })
            replay()
        }
        return player
    }

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        player.release2()
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Playback is started again each time the dialog becomes visible.
        if (visible) player.start2()
    }
}

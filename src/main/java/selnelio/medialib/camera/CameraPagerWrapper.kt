/*
 * Embeds a CameraPager inside this pager's layout and passes camera settings on to it. The child
 * is created and attached during onSetupView. dispatchIntent later takes the create-entry
 * parameters out of incoming intents and re-sends only their camera part to that child, then
 * normal dispatch continues.
 */
package selnelio.medialib.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.params.OpenCreateEntryParams

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase

/**
 * Hosts a [CameraPager] and forwards the camera parameters of incoming create-entry intents to it.
 */
class CameraPagerWrapper : MediaPagerBase() {

    /**
     * Stays null until onSetupView runs, and until then dispatchIntent forwards nothing to the
     * child.
     */
    private var cameraPager: CameraPager? = null

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        theFragmentManager.beginTransaction().apply {
            cameraPager = CameraPager()
            cameraPager?.putArguments(map)
            add(R.id.rootContainer, cameraPager!!)
            // commitNow attaches the child at once, so it is in the container as soon as setup
            // returns.
            commitNow()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.pager_camera_wrapper
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dispatchIntent(
        spread: Boolean,
        receiver: Class<out ViewComponent>?,
        intent: Intent,
    ): Boolean {
        when (val params = intent.getSerializableExtra("create_entry_params")) {
            is OpenCreateEntryParams -> {
                cameraPager?.let { cam ->
                    val i = Intent().apply {
                        putExtra(
                            "KEY_CAMERA_PARAMS",
                            params.cameraParams,
                        )
                    }
                    cam.dispatchIntent(false, CameraPager::class.java, i)
                }
            }
        }
        // Runs for every intent, whether or not camera parameters were forwarded to the child.
        return super.dispatchIntent(spread, receiver, intent)
    }
}

/*
 * Reads the metadata for a path and builds a MediaFile carrying its rotation and size. It then
 * opens one of two clip screens by posting a WatchViewTask to the UI. When no ClipConfig is given,
 * a default one is built whose sixth argument is capped by the configured clip duration. Fixed
 * mode receives only the entity and the config, while the album clip screen also receives the
 * modify and shoot flags.
 */
package app.media.forward

import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.media.content.MediaFile
import selnelio.medialib.module.clip.ClipConfig
import selnelio.medialib.module.clip.album.FragmentVideoClip
import selnelio.medialib.module.clip.fixed.FragmentClipFixed
import app.util.AppUtils
import kotlin.math.min

class ClipOpenTask(
    val path: String,
    val component: ViewComponent,
    val callback: CallbackFuture.SimpleCallbackFuture<*>,
    val config: ClipConfig?,
    val modifyMode: Boolean,
    val isShoot: Boolean
) : Runnable {

    override fun run() {
        val options = AppUtils.getMetaData(path)
        val mediaFile = MediaFile(path)
        // Loading is hidden before the availability check, so it is dismissed on the failure path
        // as well as on the success path.
        component.hideLoading()
        if (!options.available()) {
            callback.onException(IllegalArgumentException("输入文件解析出错: $path"))
            return
        }
        mediaFile.rotation = options.rotation
        mediaFile.setSize(options.width, options.height)
        // The sixth argument is the smaller of the two values: a file duration of 10000 with a
        // configured 15000 gives 10000, and a duration of 60000 gives 15000.
        val config = config ?: ClipConfig(
            true,
            null,
            true,
            1,
            3000L,
            min(
                mediaFile.duration,
                MediaNavigator.mediaApi.config.videoClipDuration.toLong()
            ),
            1,
            ClipConfig.ResultValidator()
        )
        // The same isFixedMode flag picks both the target screen and the shape of the parameter
        // map, so the two always match.
        val target = if (config.isFixedMode) FragmentClipFixed::class.java else FragmentVideoClip::class.java
        val params = if (config.isFixedMode) {
            mapOf("entity" to mediaFile, "key_config" to config)
        } else {
            mapOf(
                "entity" to mediaFile,
                "key_config" to config,
                "key_modify_mode" to modifyMode,
                "key_is_shoot" to isShoot
            )
        }
        component.postUI(
            WatchViewTask(isShoot, component, callback, target, params)
        )
    }
}

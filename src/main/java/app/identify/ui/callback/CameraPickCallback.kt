/*
 * Takes the camera picker's result and, when the captured file has a non-empty path, wraps it as a
 * single MediaFile. That list goes to the delegate's albumFinishInterceptor together with a
 * FinishOnFalseCallback for the same component and list. Cancel and error events do nothing.
 */
package app.identify.ui.callback

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.identification.delegate.IdentifyDelegate
import com.selvinor.SelneLio.common.picker.CameraPicker
import java.io.File

class CameraPickCallback(
    private val delegate: IdentifyDelegate,
    private val component: ViewComponent
) : CameraPicker.OnCameraListener {
    override fun onCancel() {

    }

    override fun onError(error: String) {
    }

    override fun onFileReady(file: File) {
        if (file.absolutePath.isNullOrEmpty()) {
            return
        }

        val selected = arrayListOf<MediaFile>()
        selected += MediaFile(file.absolutePath)
        delegate.albumFinishInterceptor.onInterceptFinish(
            component,
            selected,
            FinishOnFalseCallback(component, selected)
        )
    }
}

/*
 * Camera picker listener that turns a captured file into a photo album material and selects it
 * through the holder's material view model. It then applies the returned result's own action. The
 * cancel and error callbacks do nothing.
 */
package app.media.picker

import app.pager.ContainerPager
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.material.PhotoAlbum
import com.selvinor.SelneLio.common.picker.CameraPicker
import selnelio.medialib.ui.adapter.holder.OpenCameraViewHolder
import java.io.File

// 拍照
class CameraCaptureListener(
    val holder: OpenCameraViewHolder,
    pager: ContainerPager
) : CameraPicker.OnCameraListener {

    override fun onFileReady(file: File) {
        val path = file.absolutePath
        if (path.isNullOrEmpty()) return
        val result = holder.manager.materialViewModel.selectMaterials(PhotoAlbum(MediaFile(path)))
        // The result is passed to its own action, so the selection outcome decides what happens
        // next.
        result.action(result)
    }

    override fun onCancel() {

    }

    override fun onError(message: String) {

    }
}

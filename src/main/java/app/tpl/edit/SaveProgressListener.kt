/*
 * Drives the save progress dialog from the engine's encoding callbacks and routes the finished
 * file. On completion it turns preview refresh back on and, if the fragment is still available,
 * either prepares output or exports through MediaNavigator, depending on whether designerApi is
 * working. On error it reattaches the render surface.
 */
package app.tpl.edit

import app.media.forward.MediaNavigator
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.edit.EditFragment
import tpl.edit.engine.EditorEngine

class SaveProgressListener(val fragment: EditFragment) : EditorEngine.MakeCallback {

    override fun onProgress(started: Boolean, seek: Float) {
        // The started call sets up the dialog and shows it at 0; later calls only update progress
        // with seek.
        if (started) {
            fragment.hideLoading()
            fragment.getProgressDialog().setCancelable2(true).setMessage(fragment.getString(R.string.tpl_video_edit_saving))
            fragment.getProgressDialog().setProgress(0f)
            // Dismissing the dialog triggers CancelEncodeTask.
            fragment.getProgressDialog().setOnDismissListener(CancelEncodeTask(fragment))
            fragment.getProgressDialog().show()
        } else {
            fragment.getProgressDialog().setProgress(seek)
        }
    }

    override fun onComplete(path: String) {
        fragment.getProgressDialog().dismiss()
        val controller = fragment.controller!!
        controller.autoRefresh = true // 开启预览刷新

        // autoRefresh is set before this check, so it is restored even when the fragment is no
        // longer available.
        if (!fragment.isAvailable) return
        if (fragment.designerApi.working().not()) {
            EditFragment.prepareVideoOutput(fragment, path)
        } else {
            MediaNavigator.exportFile(fragment, path).then(SaveToastCallback(fragment))
        }
    }

    override fun onError(message: String?) {
        val controller = fragment.controller!!
        // Reattaches the preview surface before dismissing the dialog; autoRefresh is left
        // unchanged on this path.
        controller.setRenderSurface(fragment.getBinding().surfaceContainer.surface)
        fragment.getProgressDialog().dismiss()
        fragment.logcat.error("encoded fail: $message")
    }
}

/*
 * Extends the view model's upload listener so each progress percentage is still handled by the
 * base class and then forwarded to the supplied callback.
 */
package app.template.publish

import com.selvinor.module.editing.template.export.TemplatePublishViewModel
import kotlinx.coroutines.CancellableContinuation

class UploadProgressListener(
    val onProgress: (Double) -> Unit,
    val uploadContinuation: CancellableContinuation<TemplatePublishViewModel.UploadResult>
) : TemplatePublishViewModel.UploadListener(uploadContinuation) {
    override fun onProgress2(percent: Double) {
        super.onProgress2(percent)
        onProgress.invoke(percent)
    }
}

/*
 * On an encoding failure, dismisses the fragment's progress dialog, clears its dismiss listener,
 * logs the exception message and reports false to the callback.
 */
package app.editing.actions

import com.selvinor.module.editing.EditFragmentV2

class EncodingErrorHandler(
    private val fragment: EditFragmentV2,
    private val exception: Exception,
    private val callback: (Boolean) -> Unit
) : Runnable {

    override fun run() {
        fragment.progressDialog.dismiss()
        fragment.progressDialog.setOnDismissListener(null)
        fragment.logcat.error("encoding error: " + exception.message)
        callback(false)
    }
}

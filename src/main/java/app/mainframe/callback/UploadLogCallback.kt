/*
 * Ends an upload step by calling UploadLogHelper.uploadLog with the same helper and callback in
 * both outcomes; only the success path first stores the returned URL in helper.feedBack.logUrl.
 */
package app.mainframe.callback

import app.upload.UploadTask
import com.selvinor.SelneLio.module.mainframe.helper.UploadLogHelper

class UploadLogCallback(
    private val helper: UploadLogHelper,
    private val callback: ((Boolean) -> Unit)
) : UploadTask() {
    override fun onError2(error: String) {
        super.onError2(error)
        // feedback is still sent, just without a log url
        UploadLogHelper.uploadLog(helper, callback)
    }

    override fun onSuccess2(logUrl: String, message: String) {
        super.onSuccess2(logUrl, message)
        helper.feedBack.logUrl = logUrl
        UploadLogHelper.uploadLog(helper, callback)
    }
}

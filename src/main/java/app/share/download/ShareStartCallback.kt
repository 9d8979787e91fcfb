/*
 * When the progress dialog reports that it has opened, cancels the local download for the
 * adapter's share URL.
 */
package app.share.download

import app.download.DownloadManager
import app.dialog.BaseDialog
import app.dialog.DialogCallback
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter

class ShareStartCallback(private val adapter: RvDialogShareMoreAdapter) : DialogCallback<BaseDialog>() {
    override fun onOpened(dialog: BaseDialog) {
        DownloadManager.create(adapter.context)
            .cancelLocal(adapter.shareLongMode.downLoadUrl)
    }
}

/*
 * Once a dialog opens, cancels the local download for the constructor's ShareDialog long-mode URL
 * and ignores the opened-dialog argument.
 */
package share.dialog.callbacks

import app.dialog.BaseDialog
import app.dialog.DialogCallback
import app.download.DownloadManager
import com.selvinor.SelneLio.module.template.share.ShareDialog

class ShareTemplateLoader(private val dialog: ShareDialog) : DialogCallback<BaseDialog>() {
    override fun onOpened(dialog1: BaseDialog) {
        DownloadManager.create(dialog.context).cancelLocal(dialog.shareLongMode.downLoadUrl)
    }
}

/*
 * Runs on the UI thread once a share download ends and always closes the progress dialog first. A
 * finished "saveVideo" download either fetches a watermark or restamps the file and writes extras
 * into a temp file. A failed download shows a toast with the error code.
 */
package share.dialog.callbacks

import app.cache.MediaFileManager
import app.media.Mp4Editor
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.module.template.share.ShareDialog

class ShareDownloadTask(
    private val dialog: ShareDialog,
    private val action: String,
    private val needWatermark: Boolean,
    private val data: CacheState
) : Runnable {
    override fun run() {
        // The bar is set to full right before dismissal, so its final value is complete whatever
        // the last transfer update reported.
        dialog.progressDialog.setProgress(1.0f)
        dialog.progressDialog.dismiss()
        when (data.state) {
            // 下载完成
            256 -> if ("saveVideo" == action) {
                if (needWatermark) {
                    dialog.mediaAPI.getWatermark(SaveVideoTask(dialog, data))
                } else { //本地视频需要处理前缀问题
                    val fileName = data.fullAbsolutePath

                    //更新视频创建时间
                    Mp4Editor.setCreationTime(fileName, System.currentTimeMillis())
                    val tempFile = MediaFileManager.generate(
                        "temp",
                        "mp4"
                    )
                    // writeExtras receives the source path, the freshly generated temp path and
                    // the configured watermark prefix, and its outcome goes to
                    // SaveToAlbumCallback.
                    dialog.mediaKitAPI.writeExtras(
                        fileName,
                        tempFile,
                        dialog.configAPI.getWatermarkPrefix(dialog.context),
                        SaveToAlbumCallback(dialog)
                    )
                }
            }

            // 下载失败
            64 -> dialog.showToast(
                dialog.context.getString(R.string.network_error_default) + "(code-" + data.code + ")"
            )

            else -> {}
        }
    }
}

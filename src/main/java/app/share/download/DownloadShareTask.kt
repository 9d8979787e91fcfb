/*
 * Starts a share download. It attaches a cancel callback to the adapter's progress dialog, sets
 * the downloading message and shows the dialog. It then queues the video URL into the app's
 * external cache directory. A ShareDownloadListener takes the share type and the watermark flag
 * from this task and passes them on to the result step. The dialog's callback cancels the local
 * download for the same URL.
 */
package app.share.download

import app.download.DownloadManager
import app.hash.HashUtils
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter
import com.selvinor.SelneLio.common.social.ShareMode

class DownloadShareTask(
    private val adapter: RvDialogShareMoreAdapter,
    private val shareMode: ShareMode
) : Runnable {
    override fun run() {
        adapter.apply {
            with(shareMode) {
                configApi.isAddTopicWatermark(shareLongMode.watermark).let { isWatermark ->
                    type.let { action ->
                        progressDialog.value.setCommonListener(ShareStartCallback(adapter))
                        progressDialog.value.setMessage(viewComponent.getAppString(R.string.downloading))
                        progressDialog.value.show()
                        viewComponent?.let {
                            // Without an external cache directory there is nowhere to write, so
                            // the dialog is dismissed and no download is queued.
                            if (it.appContext.externalCacheDir == null) progressDialog.value.dismiss()
                            it.appContext.externalCacheDir?.let {
                                // 缓存文件名称由下载地址固定生成
                                val fileName = HashUtils.hash(shareLongMode.downLoadUrl, true) + ".mp4"
                                // The fixed, URL-derived name means a repeat share of the same
                                // video targets the same file.
                                DownloadManager.create(context).enqueueWithOverwrite(
                                    viewComponent.appContext.externalCacheDir.absolutePath, fileName,
                                    ShareDownloadListener(adapter, action, isWatermark),
                                    shareLongMode.downLoadUrl, false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

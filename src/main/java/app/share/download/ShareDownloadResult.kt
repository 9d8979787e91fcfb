/*
 * Runs on the UI thread once a download ends. It fills and dismisses the progress dialog, then
 * acts on the final cache state.
 */
package app.share.download

import app.media.Mp4Editor
import app.cache.MediaFileManager
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter

class ShareDownloadResult(
    private val adapter: RvDialogShareMoreAdapter,
    private val action: String,
    private val withWatermark: Boolean,
    private val cacheState: CacheState
) : Runnable {
    override fun run() {
        adapter.apply {
            with(cacheState) {
                // The dialog is completed and closed before any branch, so every outcome,
                // including unhandled states, leaves it hidden.
                progressDialog.value.setProgress(1f)
                progressDialog.value.dismiss()
                when (state) {
                    // State 64 reports a network error, with the download's code appended to the
                    // message.
                    64 -> {
                        "${context.getString(R.string.network_error_default)}(code-$code)".let {
                            component.showToast(it)
                        }
                    }
                    // State 256 only acts when the action is "saveVideo". Other actions fall
                    // through without doing anything.
                    256 -> {
                        //保存相册
                        if ("saveVideo" == action) {
                            // The watermarked path hands the work to WatermarkTask, which receives
                            // the same cache state.
                            if (withWatermark) {
                                // 保存带水印视频
                                mediaApi.getWatermark(WatermarkTask(adapter, cacheState))
                            } else {
                                //保存无水印视频
                                val input = fullAbsolutePath
                                // Stamps the current time as the creation time. The file is then
                                // rewritten into a fresh temp mp4 with the configured prefix, and
                                // SaveToAlbumCallback takes over from there.
                                Mp4Editor.setCreationTime(input, System.currentTimeMillis())
                                val temp = MediaFileManager.generate("temp", "mp4")
                                mediaKitApi.writeExtras(input, temp,
                                    configApi.getWatermarkPrefix(context),
                                    SaveToAlbumCallback(adapter)
                                )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

}

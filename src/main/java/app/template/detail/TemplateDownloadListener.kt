/*
 * Turns the end of a template download into the result of a suspended coroutine. When the download
 * is complete, a pool thread demuxes the downloaded file into a new temp .mp4 and resumes with
 * that path. An incomplete download or a demux error cancels the continuation with an
 * IllegalStateException carrying the download-failure string. Start and transfer events are
 * ignored.
 */
package app.template.detail

import app.player.task.ThreadPools
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.api.MediaKitAPI
import com.prilanor.android.module.file.AppFileProvider
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.video.presenter.TemplateModel
import download.listener.TaskListener
import kotlinx.coroutines.CancellableContinuation

@Suppress("EXPERIMENTAL_API_USAGE")
class TemplateDownloadListener constructor(
    private val continuation: CancellableContinuation<String>,
    private val templateModel: TemplateModel
) : TaskListener {
    override fun onTransfer(state: CacheState) {
    }

    override fun onStart(state: CacheState) {
    }

    override fun onEnd(state: CacheState) {
        if (state.isComplete) {
            // Demuxing runs on ThreadPools.execute2 instead of the calling thread.
            ThreadPools.execute2(Runnable {
                val demuxAudioFileName = state.fullAbsolutePath
                // The temp name is the current epoch milliseconds followed by .mp4.
                val cacheFileName = AppFileProvider.get(
                        "temp",
                        "" + System.currentTimeMillis() + ".mp4"
                )
                try {
                    templateModel.mediaKitApi.demuxVideo(demuxAudioFileName, cacheFileName)
                    continuation.resumeWith(Result.success(cacheFileName))
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    continuation.cancel(IllegalStateException(
                            templateModel.viewComponent.getAppString(R.string.download_failure)
                    ))
                }
            })
        }
        else {
            continuation.cancel(IllegalStateException(
                    templateModel.viewComponent.getAppString(R.string.download_failure)
            ))
        }
    }
}

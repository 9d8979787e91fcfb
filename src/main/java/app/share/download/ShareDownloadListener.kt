package app.share.download

import download.listener.TaskListener
import com.prilanor.android.downloader.download.CacheState
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter

class ShareDownloadListener(
    private val adapter: RvDialogShareMoreAdapter,
    private val type: String,
    private val isWatermark: Boolean
) : TaskListener {
    /**
     * Posts every download event to the UI thread. onStart is ignored.
     */
    override fun onTransfer(cacheState: CacheState) {
        adapter.viewComponent.postUI(AdapterProgressTask(adapter, cacheState))
    }

    override fun onEnd(cacheState: CacheState) {
        // The result carries the type and watermark flag fixed when the download was enqueued.
        adapter.viewComponent.postUI(ShareDownloadResult(adapter, type, isWatermark, cacheState))
    }

    override fun onStart(cacheState: CacheState) {}
}

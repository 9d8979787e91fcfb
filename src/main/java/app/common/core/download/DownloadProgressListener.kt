package app.common.core.download

import com.prilanor.android.downloader.download.CacheState

/** Progress of a MergeDownloader batch; every call gets the states of all its files. */
interface DownloadProgressListener {
    fun onDownloadStart(states: List<CacheState>)

    /** total and current are bytes summed over the files; progress is their mean fraction. */
    fun onDownloadProgress(states: List<CacheState>, total: Long, current: Long, progress: Float)

    /** Every file of the batch is complete. */
    fun onDownloadFinish(states: List<CacheState>)

    /** The batch ended with files that failed: their states. */
    fun onDownloadError(states: List<CacheState>)
}

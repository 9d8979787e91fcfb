package app.common.core.download

/**
 * One file of a MergeDownloader batch: where it comes from, the folder and name it is saved under,
 * and the caller's tag (handed on as the download state's tag). worker is the running download,
 * set when the batch starts.
 */
class DownloadTask(
    val url: String,
    val dir: String,
    val name: String,
    val tag: Any?
) {
    lateinit var worker: app.download.DownloadTask

    override fun toString(): String = "DownloadTask(url=$url, dir=$dir, name=$name)"
}

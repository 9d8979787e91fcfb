/*
 * Copies the work metadata's publish images and videos into fresh temp files and swaps the copies
 * into the metadata lists. It saves a snapshot when needed, then exports the edited video and
 * chains AlbumPathCallback onto the export. Files already under the temp directory are left where
 * they are.
 */
package app.media.forward

import app.pager.PageHost
import app.file.util.FileUtils
import com.prilanor.android.module.file.AppFileProvider
import selnelio.medialib.MediaModule

/**
 * 拷贝素材资源
 */
class MediaForwardCopyTask(
    val component: PageHost,
    val finished: Runnable?,
    val callback: (() -> Unit)?
) : Runnable {

    override fun run() {
        val path = AppFileProvider.get("temp")
        val meta = (component.module as MediaModule).workMeta
        // Returns false without copying when the source already lives under the temp directory,
        // and also when the copy fails; only true results are swapped into the list.
        val copyTask: (String, String) -> Boolean = { src, dest -> !src.startsWith(path) && FileUtils.copyFile(src, dest) }
        // Replacements are collected during the loop and applied afterwards, so the list is not
        // changed while it is being iterated.
        val replaces = HashMap<String, String>()
        for (image in meta.mPublishImagePath) {
            val dest = AppFileProvider.generate("temp", "png")
            if (copyTask.invoke(image, dest)) {
                replaces[image] = dest
            }
        }
        for (entry in replaces) {
            meta.mPublishImagePath.remove(entry.key)
            // Each copy is appended at the end, so copied entries move behind the uncopied ones:
            // in [a, tempB, c], with a and c copied, the list becomes tempB followed by the two
            // copies, in HashMap order.
            meta.mPublishImagePath.add(entry.value)
        }
        // The map is cleared so that image entries are not applied to the video list.
        replaces.clear()
        for (video in meta.mPublishVideoPath) {
            val dest = AppFileProvider.generate("temp", "mp4")
            if (copyTask.invoke(video, dest)) {
                replaces[video] = dest
            }
        }
        for (entry in replaces) {
            meta.mPublishVideoPath.remove(entry.key)
            meta.mPublishVideoPath.add(entry.value)
        }
        MediaNavigator.editingApi.run {
            // A snapshot is saved when the V2 edit fragment is in use, or when the current cover
            // file does not exist.
            if (isEditFragmentV2(component) || !FileUtils.pathExists(meta.editVideoInfo.coverPath))
                meta.saveSnapshot()
        }
        MediaNavigator.exportFile(
            component,
            meta.editVideoInfo.filepath
        ).then(AlbumPathCallback(meta, component, finished, callback))
    }
}

/*
 * Runnable that queues a download of the entity's footage URL into the adapter's subtitle
 * directory, passing the adapter and entity along.
 */
package app.tpl.subtitle.binding

import com.selvinor.module.tpl.edit.subtitle.ui.SubtitleAdapter
import selnelio.medialib.module.edit.subtitle.SubtitleEntity

class SubtitleDownloadTask(entity: SubtitleEntity, adapter: SubtitleAdapter) : Runnable {

    val entity = entity
    val adapter = adapter

    override fun run() {
        val entity = entity
        val adapter = adapter
        // The file name is the text after the last slash: ".../fx/a.ttf" gives "a.ttf"; with no
        // slash, lastIndexOf returns -1 and the whole URL is kept.
        val fileName = entity.footageUrl.substring(entity.footageUrl.lastIndexOf("/") + 1)
        adapter.downloader.enqueueTask(adapter.subtitleDirLazy.value.absolutePath, fileName, adapter, entity.footageUrl, false, entity)
    }
}

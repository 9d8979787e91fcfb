/*
 * Singleton entry point that opens the template clip editor page for a media file. It also holds a
 * shared logger that ForwardEditorTask writes its failures to.
 */
package app.forward

import app.editor.layer.LayerPreview
import app.log2.Logger
import app.media.forward.MediaNavigator
import app.pager.PageHost
import app.util.AppUtils
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.tpl.v1.clip.FragmentTplClip

object EditLauncher {

    val log = Logger(MediaNavigator::class.java.simpleName, null)

    @JvmStatic
    fun openClipEditor(host: PageHost, file: MediaFile, preview: LayerPreview, clipDuration: Int) {
        // The file goes under "entity" and the duration under "clip_duration" for FragmentTplClip,
        // and the preview is passed as the last argument of the dispatch.
        AppUtils.dispatchPagerWithResult<java.io.Serializable>(host, FragmentTplClip::class.java, mapOf(
            "entity" to file,
            "clip_duration" to clipDuration
        ), preview)
    }

}

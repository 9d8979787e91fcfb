/*
 * A serializable wrapper that pairs a MediaFile with a random id and trim values, which both start
 * at zero.
 */
package selnelio.medialib.module.flip

import com.prilanor.android.media.content.MediaFile
import java.io.Serializable
import java.util.UUID

class ClipMediaFile(val mediaFile: MediaFile) : Serializable {
    /**
     * Each new instance gets a fresh id, so two wrappers of the same MediaFile never share an id.
     */
    val uuid: String = UUID.randomUUID().toString()
    var cutStartTime: Int = 0
    var duration: Int = 0

    companion object {
        private const val serialVersionUID = -90000055L
    }
}

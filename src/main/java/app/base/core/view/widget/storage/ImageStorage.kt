/*
 * Builds a storage file name by hashing the bytes of the image UUID and keeping any extension
 * found after its last dot.
 */
package app.base.core.view.widget.storage

import app.hash.HashUtils
import java.io.File

internal open class ImageStorage(imageUuid: String, private val dir: String) {

    private val fileName: String

    init {
        val fileName = HashUtils.hash(imageUuid.toByteArray(), false)
        // With no dot the extension is empty and the name is the bare hash; "a.png" becomes the
        // hash followed by ".png".
        val extension = imageUuid.substringAfterLast(".", "")
        this.fileName = if (extension.isNotEmpty()) "$fileName.$extension" else fileName
        val separator = File.separator
    }
}

/*
 * Builds the output path for a compressed image inside a given directory, naming the file after a
 * hash of the source name.
 */
package app.upload

import app.hash.HashUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication
import java.io.File

object CompressFiles {
    @JvmField @Transient @AutoWired
    var application: ApplicationAPI = CoreApplication.getInstance()

    @JvmStatic
    fun buildCompressPath(name: String, directory: String): String {
        // Joins the directory, the separator and the hash of the name plus _compress with a .jpeg
        // suffix; for example, name a becomes directory/<hash of a_compress>.jpeg.
        return StringBuilder().append(directory)
            .append(File.separator)
            .append(HashUtils.hash("${name}_compress", false)+".jpeg")
            .toString()
    }
}

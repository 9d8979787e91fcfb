/*
 * Loads every track file named in the footage, rejecting any name that resolves outside
 * rootDirPath before reading it with readTplFile and the given key. The result keeps the order of
 * footage.track.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.template.data.v1.EditTplFootage
import com.selvinor.module.editing.template.data.v1.track.EditTplTrack
import java.io.File

internal class ParseAllTrackBlock(private val footage: EditTplFootage,
                                  private val rootDirPath: String,
                                  private val key: String
) {

    operator fun invoke(): List<EditTplTrack> {
        return footage.track.map {
            val path = "$rootDirPath/${it.fileName}"
            require(isWithin("$rootDirPath/", File(path))) {
                "tpl data illegal!"
            }
            EditTplConverter.readTplFile(path, EditTplTrack::class.java, key)
        }
    }

    /**
     * Both paths are canonicalized, which resolves ".." segments, and the base gets a trailing
     * separator so that a sibling such as /root2/x does not match the base /root.
     */
    private fun isWithin(baseDir: String, file: File): Boolean {
        val base = File(baseDir).canonicalPath.let {
            if (it.endsWith(File.separator)) it else it + File.separator
        }
        return file.canonicalPath.startsWith(base)
    }
}

/*
 * Loads a template project from an unpacked directory: all three JSON files must exist, and then
 * footage, configure and business are read concurrently in this coroutine scope. The configure
 * version is checked first. Next, every resource name in footage is confined to rootDirPath, and
 * names containing ':' are rewritten to use '_', both on disk and in the object.
 * FootageDownloadTask then receives the footage, and the project is built once business has been
 * read.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.template.data.v1.EditTplBusiness
import com.selvinor.module.editing.template.data.v1.EditTplConfigure
import com.selvinor.module.editing.template.data.v1.EditTplFootage
import com.selvinor.module.editing.template.data.v1.EditTplProject
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class ParseProjectBlock(private val rootDirPath: String,
                                 private val key: String
) {

    suspend operator fun invoke(): EditTplProject = coroutineScope {
        val configureFile = File("${rootDirPath}/configure.json")
        val footageFile = File("${rootDirPath}/footage.json")
        val businessFile = File("${rootDirPath}/business.json")

        require(configureFile.exists() && footageFile.exists() && businessFile.exists()) {
            "tpl data illegal!"
        }

        val footageDf = async {
            EditTplConverter.readTplFile(footageFile.absolutePath, EditTplFootage::class.java, key)
        }

        val configureDf = async {
            EditTplConverter.readTplFile(configureFile.absolutePath, EditTplConfigure::class.java, key)
        }

        val businessDf = async {
            EditTplConverter.readTplFile(businessFile.absolutePath, EditTplBusiness::class.java, key)
        }

        val configure = configureDf.await()

        // 版本号长度须一致，且每一位都不高于当前支持的版本
        require(configure.version.let {
            // With a supported version of [1,2,0], [1,1,5] passes, [1,3,0] fails at index 1, [1,2]
            // fails on length and null fails; each component is compared on its own, so [0,9,0]
            // also fails on its middle part.
            it != null && it.size == TplExportHelper.version.size &&
                    it.indices.all { i -> it[i] <= TplExportHelper.version[i] }
        }) {
            "cannot parse tplData, due to version not support!"
        }

        val footage = footageDf.await()

        //重定向有分隔符的文件名
        val resources = arrayListOf<EditTplResourceBase>().also {
            it.addAll(footage.track)
            it.addAll(footage.video)
            it.addAll(footage.image)
            it.addAll(footage.moving)
            it.addAll(footage.audio)
            it.addAll(footage.text)
            it.addAll(footage.effect)
        }
        val baseDir = "$rootDirPath${File.separator}"
        // Every name is checked before any rename, so one path outside the root rejects the whole
        // template before any file is touched.
        require(resources.all { isWithin(baseDir, File("$baseDir${it.fileName}")) }) {
            "tpl data illegal!"
        }
        // For example, "a:b.png" becomes "a_b.png"; the file is renamed only if it exists as a
        // regular file, but fileName is updated either way, and the new target is checked against
        // the root too.
        resources.filter { it.fileName.contains(":") }.forEach {
            val f = File("$rootDirPath${File.separator}${it.fileName}")
            val redirectedName = it.fileName.replace(":", "_")
            val target = File("$rootDirPath${File.separator}${redirectedName}")
            require(isWithin(baseDir, target)) {
                "tpl data illegal!"
            }
            if (f.exists() && f.isFile) {
                f.renameTo(target)
            }
            it.fileName = redirectedName
        }

        // The downloader gets the footage after its names have been rewritten.
        FootageDownloadTask(footage, EditTplConverter.resourceDownloader, rootDirPath).downloadAll(this)

        // Business is awaited last, so its read overlaps the checks above.
        val business = businessDf.await()

        EditTplProject(configure, footage, business)
    }

    /**
     * Same check as in ParseAllTrackBlock: canonical paths and a base with a trailing separator.
     */
    private fun isWithin(baseDir: String, file: File): Boolean {
        val base = File(baseDir).canonicalPath.let {
            if (it.endsWith(File.separator)) it else it + File.separator
        }
        return file.canonicalPath.startsWith(base)
    }
}

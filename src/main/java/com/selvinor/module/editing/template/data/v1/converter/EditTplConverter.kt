/*
 * Converts edit templates between files on disk and in-memory objects through one shared Gson
 * instance. Reading goes through readTplFile, which parses plain JSON when no key is given and
 * otherwise parses what Venus.decrypt returns for the file; parseProject and parseAllTrack hand
 * the work to ParseProjectBlock and ParseAllTrackBlock. Packager runs the other direction:
 * packaging writes configure, footage, business and one file per track into dirPath through
 * serial, then zips that directory into a new temp file and returns its path. Because serial reads
 * encryptType and encryptCipher on every call, both are set at the start of packaging, before the
 * first file is written.
 */
package com.selvinor.module.editing.template.data.v1.converter

import app.cache.MediaFileManager
import app.editing.tplclip.callback.json.EditTplDeserializer
import app.editing.tplclip.callback.json.EditTplSerializer
import app.util.AppUtils
import com.selvinor.module.editing.template.data.v1.EditTplBusiness
import com.selvinor.module.editing.template.data.v1.EditTplProject
import com.selvinor.module.editing.template.data.v1.EditTplFootage
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import com.selvinor.module.editing.template.data.v1.track.EditTplTrack
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import selnelio.venus.venus.Venus
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EditTplConverter {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Serializable::class.java, EditTplDeserializer())
        .registerTypeAdapter(Serializable::class.java, EditTplSerializer())
        .addSerializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return fa.getAnnotation(Expose::class.java)?.serialize == false
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        })
        .setPrettyPrinting()
        .create()

    /**
     * Shared by every parse, since ParseProjectBlock passes it to FootageDownloadTask.
     */
    val resourceDownloader = ResourceDownloader()

    /**
     * Reads configure, footage and business of the template unpacked in [rootDirPath].
     */
    suspend fun parseProject(rootDirPath: String, key: String): EditTplProject = ParseProjectBlock(rootDirPath, key)()

    /**
     * Reads the track files the footage names.
     */
    fun parseAllTrack(footage: EditTplFootage, rootDirPath: String, key: String): List<EditTplTrack> =
        ParseAllTrackBlock(footage, rootDirPath, key)()

    /**
     * 读取模板
     */
    fun <T> readTplFile(path: String, clazz: Class<T>, key: String?): T {
        // A null or empty key means the file is read as plain JSON; any other key goes through
        // Venus.decrypt, so the key used when packaging has to be passed back here.
        return if (key.isNullOrEmpty()) {
            FileReader(File(path)).use {
                gson.fromJson(it, clazz)
            }
        } else {
            gson.fromJson(Venus.decrypt(path, key), clazz)
        }
    }

    /**
     * The project is written into dirPath and the tracks come keyed by Int; replacements is set by
     * the caller before packaging, and encryptCipher and packageHash are filled in by packaging
     * itself.
     */
    class Packager(
        val project: EditTplProject,
        val dirPath: String,
        val allTracks: HashMap<Int, EditTplTrack>
    ) : Serializable {

        // 替换素材
        var replacements: Collection<Long>? = null

        // 加密类型，0：不加密 1：加密
        var encryptType: Int = 0

        // 加密key
        var encryptCipher: String = ""

        // 哈希
        var packageHash: String = ""

        /**
         * 模板序列化及封装
         *
         * @return 压缩包路径
         */
        suspend fun packaging(): String = withContext(Dispatchers.IO) {
            encryptType = 1
            // A new key is generated on each packaging call, before the first serial call reads
            // it.
            encryptCipher = if (encryptType == 0) "" else Venus.generateKey()
            // 写入配置文件
            serial(project.configure, "${dirPath}/${project.configure.jsonName}")
            // 写入素材文件
            serial(project.footage, "${dirPath}/${project.footage.jsonName}")
            // 收集可替换素材
            if (replacements != null) {
                // Each footage resource must carry a Long under extra["handle"]; when that handle
                // is in the replacement list, its objectId goes into business.source with a type
                // code, before business.json is written below.
                var ls = replacements!!.toLongArray()

                fun EditTplResourceBase.audit(type: Int) {
                    (extra["handle"] as Long).let { handle: Long ->
                        if (ls.contains(handle)) {
                            project.business.source.add(EditTplBusiness.Source(objectId, type))
                        }
                    }
                }

                // Type codes as used here: video 8, image 7, moving 1, text 4; audio and effect
                // resources are not checked.
                project.footage.video.forEach { it.audit(8) }
                project.footage.image.forEach { it.audit(7) }
                project.footage.moving.forEach { it.audit(1) }
                project.footage.text.forEach { it.audit(4) }
            }

            // 写入通用配置
            serial(project.business, "${dirPath}/business.json")

            //写入轨道文件
            allTracks.forEach {
                val track = it.value
                // Each track becomes compName.json in dirPath.
                serial(track, "${dirPath}/${track.compName}.json")
            }

            val output = MediaFileManager.generate("temp", "zip")
            // 压缩
            AppUtils.zipFile(dirPath, output)
            // 产生哈希
            packageHash = AppUtils.readFileText(output)
            return@withContext output
        }

        /**
         * 将对象序列化并持久化到文件中
         */
        private fun serial(data: Serializable, path: String) {
            // createNewFile does nothing if the file already exists; the encrypted branch writes
            // JSON to a temp dump first, and Venus.encrypt then writes the result to path with
            // encryptCipher.
            File(path).createNewFile()

            if (encryptType == 1) {
                val dump = MediaFileManager.generate("temp", "json")
                FileWriter(dump).use {
                    gson.toJson(data, it)
                }

                Venus.encrypt(dump, path, encryptCipher)
            } else {
                FileWriter(path).use {
                    gson.toJson(data, it)
                }
            }
        }
    }
}

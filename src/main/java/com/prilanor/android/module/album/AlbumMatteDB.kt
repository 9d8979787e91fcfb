/*
 * All reads and writes are synchronized on the object and go through a list kept in memory. The
 * list is filled from mattes.json on first use, and each change writes the whole list back.
 * Lookups by id accept any of key, origin, body path or head path.
 */
package com.prilanor.android.module.album

import com.prilanor.android.app.core.ApplicationBase
import com.prilanor.android.entity.album.MatteFile
import app.media.api.MatteStore
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.Serializable

/**
 * The album's store of cut-outs (mattes): one record per source file, kept in a JSON file under
 * the app's files folder. A record holds the body matte (path) and the head matte (head) made
 * from the source (origin) and when each was last used.
 */
object AlbumMatteDB : MatteStore {

    /** One stored record. */
    class CutWrapper(
        var key: String?,
        var origin: String?,
        var useTime: Long,
        val file: MatteFile
    ) : Serializable

    /**
     * The list order is the file order; new records go to the end.
     */
    private val records = ArrayList<CutWrapper>()
    /**
     * Marks that loading was tried, not that it worked.
     */
    private var loaded = false

    /**
     * Creates the matte folder when it is missing, so save can write without checking.
     */
    private fun storeFile(): File {
        val dir = File(ApplicationBase.getInstance().filesDir, "matte")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, "mattes.json")
    }

    @Synchronized
    private fun ensureLoaded() {
        if (loaded) return
        // Set before reading, so a missing or unreadable file is not read again. The store then
        // starts empty, and the next save overwrites the file.
        loaded = true
        val file = storeFile()
        if (!file.exists()) return
        try {
            val array = JSONArray(file.readText())
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                val m = MatteFile(
                    o.optString("key"), o.optString("origin"), o.optString("path"),
                    o.optString("head"), o.optString("cover"), o.optInt("type", 1)
                )
                m.useTime = o.optLong("useTime")
                m.headUseTime = o.optLong("headUseTime")
                m.favorite = o.optBoolean("favorite")
                // The wrapper's key, origin and use time are copied from the parsed matte. useTime
                // holds only the body time until loadMatte or markUsed changes it.
                records.add(CutWrapper(m.key, m.origin, m.useTime, m))
            }
        } catch (e: Exception) {
            // A parse error anywhere drops every record read so far; no partial list is kept.
            records.clear()
        }
    }

    @Synchronized
    private fun save() {
        val array = JSONArray()
        for (w in records) {
            val m = w.file
            array.put(
                JSONObject()
                    .put("key", m.key).put("origin", m.origin).put("path", m.path)
                    .put("head", m.head).put("cover", m.cover).put("type", m.type)
                    .put("useTime", m.useTime).put("headUseTime", m.headUseTime)
                    .put("favorite", m.favorite)
            )
        }
        try {
            // Write errors are swallowed, so memory can end up ahead of the file until a later
            // save works.
            storeFile().writeText(array.toString())
        } catch (ignored: Exception) {
        }
    }

    /**
     * An empty id never matches, even when a record has empty fields.
     */
    private fun matches(m: MatteFile, id: String): Boolean =
        id.isNotEmpty() && (id == m.key || id == m.origin || id == m.path || id == m.head)

    @Synchronized
    private fun find(id: String): CutWrapper? {
        ensureLoaded()
        return records.firstOrNull { matches(it.file, id) }
    }

    @Synchronized
    override fun setFavorite(taskId: String, result: Boolean): Boolean {
        // Returns the favorite value before the change; an unknown id returns false and writes
        // nothing.
        val w = find(taskId) ?: return false
        val old = w.file.favorite
        w.file.favorite = result
        save()
        return old
    }

    @Synchronized
    override fun getMatte(taskId: String): MatteFile? = find(taskId)?.file

    @Synchronized
    override fun listMattes(): List<MatteFile> {
        ensureLoaded()
        // Returns a sorted copy; the stored order is not changed.
        return records.sortedWith(app.album.listener.UseTimeComparator).map { it.file }
    }

    /**
     * Stores script (a matte made from path) as the head matte when repacked, else as the body
     * matte, and returns the record.
     */
    @Synchronized
    override fun loadMatte(path: String, script: String, repacked: Boolean): MatteFile? {
        // An empty source path or empty matte returns null with nothing stored.
        if (path.isEmpty() || script.isEmpty()) return null
        ensureLoaded()
        // Only key or origin identify the source here, unlike find, which also accepts matte
        // paths.
        var w = records.firstOrNull { it.origin == path || it.key == path }
        val now = System.currentTimeMillis()
        if (w == null) {
            // New records take type 2 when MediaUtils calls the path a video, and 1 otherwise.
            val type = if (app.media.MediaUtils.isVideo(path)) 2 else 1
            // Built as key = origin = path, with body and head empty and script in the cover slot.
            // One of body or head is set just below.
            val m = MatteFile(path, path, "", "", script, type)
            w = CutWrapper(path, path, now, m)
            records.add(w)
        }
        val m = w.file
        if (repacked) {
            m.head = script
            m.headUseTime = now
        } else {
            m.path = script
            m.useTime = now
        }
        // The record time is the later of the two. With body 100 and head 250, it becomes 250.
        w.useTime = maxOf(m.useTime, m.headUseTime)
        save()
        return m
    }

    @Synchronized
    override fun findMatte(path: String, script: String): MatteFile? {
        ensureLoaded()
        // An empty script accepts the first record of that source; otherwise script must equal its
        // body or head matte.
        return records.firstOrNull {
            (it.origin == path || it.key == path) && (script.isEmpty() || it.file.path == script || it.file.head == script)
        }?.file
    }

    @Synchronized
    override fun indexOf(path: String): Int {
        ensureLoaded()
        // Returns -1 when no record matches.
        return records.indexOfFirst { matches(it.file, path) }
    }

    @Synchronized
    override fun clearMattes(vararg taskIds: String) {
        ensureLoaded()
        // No ids means no change and no write; ensureLoaded still runs.
        if (taskIds.isEmpty()) return
        records.removeAll { w -> taskIds.any { matches(w.file, it) } }
        save()
    }

    @Synchronized
    override fun removeMatte(path: String) {
        clearMattes(path)
    }

    @Deprecated("")
    @Synchronized
    override fun exists(taskid: String): Boolean = find(taskid) != null

    @Synchronized
    override fun getMatteState(path: String): Int {
        // Returns 1 when nothing matches, 2 when path is the record's body or head matte, and 3
        // when it matched only by key or origin.
        val m = find(path)?.file ?: return 1
        return if (path == m.path || path == m.head) 2 else 3
    }

    @Synchronized
    override fun markUsed(path: String) {
        val w = find(path) ?: return
        val now = System.currentTimeMillis()
        // A head path refreshes the head time. Any other match, such as key or origin, refreshes
        // the body time.
        if (path == w.file.head) w.file.headUseTime = now else w.file.useTime = now
        w.useTime = now
        save()
    }
}

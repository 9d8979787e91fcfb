package app.media.api

import androidx.annotation.WorkerThread
import com.prilanor.android.entity.album.MatteFile

/**
 * loadMatte and findMatte are WorkerThread-only. getMatte, loadMatte and findMatte may return
 * null.
 */
interface MatteStore {
    fun setFavorite(taskId: String, result: Boolean): Boolean
    fun getMatte(taskId: String): MatteFile?
    fun listMattes(): List<MatteFile>

    /**
     * 记录当前任务
     *
     * @param path 任务ID
     * @param script 关联的脚本
     */
    @WorkerThread
    fun loadMatte(path: String, script: String, repacked: Boolean): MatteFile?

    @WorkerThread
    fun findMatte(path: String, script: String): MatteFile?
    fun indexOf(path: String): Int
    /**
     * A vararg, so the signature allows passing no IDs at all.
     */
    fun clearMattes(vararg taskIds: String)
    fun removeMatte(path: String)

    @Deprecated("")
    fun exists(taskid: String): Boolean

    /** 1 when nothing is stored for the path, 2 when the path is a stored matte, 3 when a matte of the source is stored. */
    fun getMatteState(path: String): Int

    /** Records that the matte of path was just used, so lists show it first. */
    fun markUsed(path: String)
}

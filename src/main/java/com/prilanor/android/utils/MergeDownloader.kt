/*
 * Downloads a batch of files in parallel and reports them to one progress listener as a single
 * job. Tasks wait in a queue through addTask. Start moves them into tasks and wraps each in a
 * worker submitted to a lazily built DownloadManager, and the shared callback aggregates every
 * worker's state. The batch ends when the number of end events equals the number of tasks. All
 * lists are then cleared so a new batch can be queued, and until that happens addTask and start
 * refuse work.
 */
package com.prilanor.android.utils

import android.content.Context
import com.prilanor.android.downloader.download.CacheState
import java.util.ArrayDeque
import android.os.Handler as TaskHandler
import app.common.core.download.DownloadProgressListener
import app.common.core.download.DownloadTask
import app.download.DownloadManager
import download.listener.TaskListener
import app.log2.Logger

class MergeDownloader(val context: Context, val config: TaskHandler?) {
    private val logger = Logger(MergeDownloader::class.java.simpleName)
    private val queuedTasks = ArrayDeque<DownloadTask>()
    val tasks = arrayListOf<DownloadTask>()
    private val downloader: DownloadManager by lazy {
        DownloadManager(context, config)
    }
    var progressListener: DownloadProgressListener? = null

    private val taskWrappers = arrayListOf<app.download.DownloadTask>()
    private val finishedStates = arrayListOf<CacheState>()
    val callback: TaskListener = object : TaskListener {
        override fun onTransfer(state: CacheState) {
            // Progress weights each task equally rather than by bytes: tasks at 50/100 and 0/1000
            // give 0.25, while the byte totals report 50 of 1100.
            val currentLength = taskWrappers.sumOf { it.state.length }
            val totalLength = taskWrappers.sumOf { it.state.size }
            val progress = taskWrappers.fold(0f) { acc, task ->
                val taskProgress = if (task.state.length == 0L || task.state.size == 0L) 0f else
                    task.state.length.toFloat() / task.state.size
                acc + (1f / taskWrappers.size) * taskProgress
            }
            // Zero progress, including the progress of an empty batch, is never reported.
            if (progress == 0f)
                return
            progressListener?.onDownloadProgress(taskWrappers.map { it.state }, totalLength, currentLength, progress)
        }

        // Fires once for each worker that starts, and each time passes every worker's state.
        override fun onStart(state: CacheState) {
            progressListener?.onDownloadStart(taskWrappers.map { it.state })
        }

        override fun onEnd(state: CacheState) {
            // Every end event is counted, even a repeat for the same state, so success is judged
            // afterwards from each worker's isComplete.
            finishedStates.add(state)
            // 判断是否所有指定的下载任务都完成
            if (finishedStates.size == tasks.size) {
                val size = taskWrappers.size
                val finished = taskWrappers.filter { it.state.isComplete }
                if (size == finished.size) {
                    logger.info("下载结束")
                    progressListener?.onDownloadFinish(taskWrappers.map { it.state })
                } else {
                    progressListener?.onDownloadError(taskWrappers.map { it.state }.filter { !it.isComplete })
                }
                finishedStates.clear()
                tasks.clear()
                taskWrappers.clear()
            }
        }

    }

    fun addTask(task: DownloadTask) {
        if (tasks.isNotEmpty()) return
        if (task.url.isNullOrEmpty()) {
            logger.error("任务添加错误，url必须不能为空 task = $task")
            return
        }
        queuedTasks.add(task)
    }

    /**
     * Starts the queued files as one batch: each becomes a download of the shared DownloadManager
     * reporting to callback, its state tagged with the task's tag.
     */
    fun start() {
        if (tasks.isNotEmpty()) return
        while (queuedTasks.isNotEmpty()) {
            val task = queuedTasks.poll() ?: break
            val worker = app.download.DownloadTask(downloader, context, downloader.callbackHandler,
                task.url, task.dir, task.name, callback, task.tag)
            task.worker = worker
            tasks.add(task)
            taskWrappers.add(worker)
        }
        // Submitting only after the loop ensures tasks.size is final before any onEnd compares
        // against it.
        taskWrappers.forEach { downloader.submit(it) }
    }


}

package com.prilanor.android.utils

import android.content.Context
import com.prilanor.android.downloader.download.CacheState
import java.util.ArrayDeque
import app.common.core.task.handler.TaskHandler
import app.common.core.download.DownloadProgressListener
import app.common.core.download.DownloadTask
import app.common.core.loader.DownloadListener2
import app.common.core.loader.engine.DownloadEntry
import app.common.core.loader.engine.DownloadManager
import app.log2.Logger

class MergeDownloader(val context: Context, val config: TaskHandler?) {
    private val logger = Logger(MergeDownloader::class.java.simpleName)
    private val queuedTasks = ArrayDeque<DownloadTask>()
    private val activeTasks = ArrayDeque<DownloadTask>()
    private val downloader: DownloadManager by lazy {
        DownloadManager(context, config)
    }
    var progressListener: DownloadProgressListener? = null

    private val taskWrappers = arrayListOf<DownloadEntry>()
    private val finishedStates = arrayListOf<CacheState>()
    private val downloadCallback = object : DownloadListener2 {
        override fun onTransfer(state: CacheState) {
            // The byte totals are reported as they are, but progress averages the per-task
            // fractions, so every task weighs the same. Tasks at 50/100 and 0/1000 give 0.25, not
            // 50/1100.
            val currentLength = taskWrappers.sumOf { it.record.state.length }
            val totalLength = taskWrappers.sumOf { it.record.state.size }
            val progress = taskWrappers.fold(0f) { acc, task ->
                val taskProgress = if (task.record.state.length == 0L || task.record.state.size == 0L) 0f else
                    task.record.state.length.toFloat() / task.record.state.size
                acc + (1f / taskWrappers.size) * taskProgress
            }
            // Also true when taskWrappers is empty. No callback is sent until some bytes arrive.
            if (progress == 0f)
                return
            progressListener?.onDownloadProgress(taskWrappers.map { it.record.state }, totalLength, currentLength, progress)
        }

        override fun onStart(state: CacheState) {
            progressListener?.onDownloadStart(taskWrappers.map { it.record.state })
        }

        override fun onEnd(state: CacheState) {
            finishedStates.add(state)
            // 判断是否所有指定的下载任务都完成
            if (finishedStates.size == activeTasks.size) {
                val size = taskWrappers.size
                val finished = taskWrappers.filter { it.record.state.isFinished }
                if (size == finished.size) {
                    logger.info("下载结束")
                    progressListener?.onDownloadFinish(taskWrappers.map { it.record.state })
                    finishedStates.clear()
                    activeTasks.clear()
                    taskWrappers.clear()
                }
            }
        }

    }

    fun addTask(task: DownloadTask) {
        // Adding is refused while a batch is active. Tasks with a null or empty url are logged and
        // dropped.
        if (activeTasks.isNotEmpty()) return
        if (task.url.isNullOrEmpty()) {
            logger.error("任务添加错误，url必须不能为空 task = $task")
            return
        }
        queuedTasks.add(task)
    }


}

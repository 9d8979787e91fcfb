/*
 * Routes file downloads for chat message rows through one downloader and one listener table, both
 * shared by every holder through the companion object. downloadFile reports an existing file at
 * once. Otherwise it files the caller's listener under the url and starts a task only if none is
 * running. The task's callbacks then fan out to every listener stored for that url. A release
 * handler registered by the first holder clears the table and cancels local downloads when the
 * screen exits, and the next holder sets everything up again.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base

import android.util.ArrayMap
import android.view.View
import androidx.annotation.UiThread
import com.prilanor.android.downloader.download.CacheState
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.DownloadListener
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageDownloadArray
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessagePayload
import java.io.File
import com.prilanor.android.app.core.ActivityCallback
import download.listener.TaskListener
import app.download.DownloadManager

/**
 * 聊天界面的消息下载的基类文件
 *
 */

abstract class MessageDownloadHolder(itemView: View, adapter: MessageListAdapter) : MessageContentHolder(itemView, adapter) {

    /**
     * Only the first holder after start, or after onExit, registers a handler, so the shared state
     * is released once per exit rather than once per holder.
     */
    init {
        if (downloadReleaseHandler == null) {
            downloadReleaseHandler = DownloadReleaseHandler()
            chatContext.addCallback(downloadReleaseHandler!!)
        }
    }

    /**
     * Listeners are grouped by url and keyed by msgUniqueId inside each group, so several rows
     * waiting on one url all hear the same task.
     */
    private fun addDownloadListener(url: String, msgUniqueId: Long, listener: DownloadListener) {
        if (downloadListenerCache == null) {
            downloadListenerCache = ArrayMap()
        }
        downloadListenerCache?.also { cache ->
            if (cache[url] == null) {
                cache[url] = MessageDownloadArray()
            }
            cache[url]?.put(msgUniqueId, listener)
        }
    }

    /**
     * Does nothing when the table is null or has no group for info.url.
     */
    @UiThread
    private fun dispatchDownloadListener(info: CacheState, action: (DownloadListener.() -> Unit)) {
        downloadListenerCache?.also { cache ->
            cache[info.url]?.listeners?.forEach {
                action(it)
            }
        }
    }

    /**
     * 根据 diretory 和 saveName 下载文件
     */
    fun downloadFile(msgUniqueId: Long, saveDir: String, saveName: String, url: String, listener: DownloadListener? = null) {
        // A finished file skips onPrepare and registration: only onExist fires, with dir and name
        // joined by the platform separator.
        if (isDownloaded(saveDir, saveName, url)) {
            listener?.onExist("$saveDir${File.separator}$saveName")
            return
        }
        listener?.onPrepare()
        // Registration comes before the downloading check, so a row asking for a url already in
        // flight still gets that task's later callbacks.
        listener?.let { addDownloadListener(url, msgUniqueId, it) }
        if (isDownloading(saveDir, saveName, url)) {
            return
        }
        getDownloader().enqueueSimple(saveDir, saveName, object : TaskListener {
            override fun onEnd(info: CacheState) {
                downloadListenerCache?.also { cache ->
                    cache[info.url]?.also { holder ->
                        holder.listeners?.forEach { listener ->
                            listener.onEnd(info)
                        }
                    }
                }
                // Once every listener has had onEnd, the group is emptied and its url dropped, so
                // a later download of the same url starts with a fresh group.
                downloadListenerCache?.also { cached ->
                    cached[info.url]?.also {
                        it.clear()
                    }
                }
                downloadListenerCache?.also { cached ->
                    cached.remove(info.url)
                }
            }

            override fun onStart(info: CacheState) {
                downloadListenerCache?.also { cache ->
                    cache[info.url]?.also { holder ->
                        holder.listeners?.forEach { listener ->
                            listener.onStart(info)
                        }
                    }
                }
            }

            override fun onTransfer(info: CacheState) {
                downloadListenerCache?.also { cache ->
                    cache[info.url]?.also { holder ->
                        holder.listeners?.forEach { listener ->
                            listener.onTransfer(info)
                        }
                    }
                }
            }
        }, url)
    }

    /**
     * Built lazily from the app context; onExit sets it back to null, so the next call builds a
     * new manager.
     */
    fun getDownloader(): DownloadManager {
        if (downloader == null) {
            downloader = DownloadManager.create(chatContext.appContext)
        }
        return downloader!!
    }

    /**
     * 查询目标文件是否已存在文件夹中
     *
     * @param dir  目标文件的存储文件夹
     * @param name 目标文件的存储文件名
     * @param url  目标文件的url
     */
    fun isDownloaded(dir: String, name: String, url: String): Boolean {
        return getDownloader().getStateByName(dir, name, url).isComplete
    }

    /**
     * 查询目标文件目前是否正在下载
     *
     * @param dir  目标文件的存储文件夹
     * @param name 目标文件的存储文件名
     * @param url  目标文件的url
     */
    fun isDownloading(dir: String, name: String, url: String): Boolean {
        return getDownloader().getStateByName(dir, name, url).isDownloading
    }

    /**
     * 更新adapter某一项下载情况
     *
     * @param msgUniqueId 唯一key
     * @param payload     需要更新的内容
     */
    @UiThread
    fun updateItem(msgUniqueId: Long, payload: MessagePayload?) {
        // Scans the adapter positions in the returned range and stops at the first item whose
        // uniqueId matches; a null range or no match leaves the list unchanged.
        adapter.messageLayout.getMessageUpdateRange(1)?.also { range ->
            for (i in range.firstPosition..range.lastPosition) {
                val info = adapter.getItem(i)
                if (info != null && info.uniqueId == msgUniqueId) {
                    // Adapter positions count one header row ahead of the data, so a match at
                    // position 5 is sent as Update(4, payload).
                    val headerCount = 1
                    adapter.notifyDataSourceChanged(MessageNotify.Update(i - headerCount, payload))
                    break
                }
            }
        }
    }

    inner class DownloadReleaseHandler : ActivityCallback() {
        /**
         * Listeners are dropped and local downloads cancelled before the references are nulled;
         * the handler then removes itself and clears its slot so the next holder's init registers
         * a new one.
         */
        override fun onExit() {
            super.onExit()
            downloadListenerCache?.clear()
            downloader?.cancelLocal()
            downloadListenerCache = null
            downloader = null
            component?.removeCallback(downloadReleaseHandler)
            downloadReleaseHandler = null
        }
    }

    companion object {
        private var downloadListenerCache: ArrayMap<String, MessageDownloadArray>? = null
        private var downloadReleaseHandler: DownloadReleaseHandler? = null
        private var downloader: DownloadManager? = null
    }
}

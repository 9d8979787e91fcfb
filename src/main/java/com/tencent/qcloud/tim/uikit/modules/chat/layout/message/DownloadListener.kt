/*
 * Extends TaskListener with empty default callbacks, so an implementer overrides only those it
 * needs; it adds onExist, which receives a path, and onPrepare.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message

import com.prilanor.android.downloader.download.CacheState
import download.listener.TaskListener

interface DownloadListener : TaskListener {

    /**
     * 文件已存在
     * */
    fun onExist(path: String) {}

    fun onPrepare() {}

    override fun onStart(info: CacheState) {}

    override fun onTransfer(info: CacheState) {}

    override fun onEnd(info: CacheState) {}
}

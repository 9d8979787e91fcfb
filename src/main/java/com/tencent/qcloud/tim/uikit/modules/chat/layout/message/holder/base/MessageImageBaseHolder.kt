/*
 * Base for image message rows: it shows a placeholder colour, fetches the image through the shared
 * download path and loads the file once it is on disk. It also drops the bubble background.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base

import android.view.View
import android.widget.ImageView
import com.prilanor.android.downloader.download.CacheState
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.DownloadListener
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 聊天界面的消息基类文件
 *
 */

abstract class MessageImageBaseHolder(itemView: View, adapter: MessageListAdapter) : MessageDownloadHolder(itemView, adapter) {
    /**
     * A subclass must set this before downloadImage or loadContentImage runs; reading it earlier
     * throws.
     */
    lateinit var contentImage: ImageView

    fun downloadImage(msgUniqueId: Long, saveDir: String, saveName: String, url: String) {
        // Rows are recycled, so this url tag lets onEnd tell whether the view still shows the
        // message that started the download.
        contentImage.setTag(R.id.tag_image_view, url)
        downloadFile(msgUniqueId, saveDir, saveName, url, object : DownloadListener {
            override fun onPrepare() {
                super.onPrepare()
                contentImage.setImageResource(R.color.bg_default_empty)
            }

            override fun onEnd(info: CacheState) {
                super.onEnd(info)
                if (info.isComplete) {
                    // A download that finishes after the view was rebound to another url is
                    // ignored here.
                    if (contentImage.getTag(R.id.tag_image_view) == info.url) {
                        loadContentImage(info.fullAbsolutePath)
                    }
                }
            }

            // Called from within downloadFile when the file is already complete, so it loads at
            // once without checking the tag.
            override fun onExist(path: String) {
                super.onExist(path)
                loadContentImage(path)
            }
        })
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        msgContentBubble.background = null
    }

    fun loadContentImage(path: String) {
        adapter.imageLoader
                .load(contentImage, path, R.color.bg_default_empty, R.color.bg_default_empty).submit()
    }

    companion object {
        const val SIDE_MAX_SIZE = 540
    }
}

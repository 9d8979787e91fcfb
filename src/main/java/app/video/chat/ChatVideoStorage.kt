/*
 * Builds a chat video's cache file name from the URI's hash plus the text after its last dot, or
 * the bare hash when there is no dot.
 */
package app.video.chat

import app.hash.HashUtils
import com.prilanor.android.module.file.AppFileProvider

/**
 * <pre>
 * 聊天视频缓存封装。
 */
data class ChatVideoStorage(val uri: String) {
    val videoDir = AppFileProvider.get("imVideo")
    val fileName = HashUtils.hash(uri, false) + uri.substringAfterLast(".", "")
}

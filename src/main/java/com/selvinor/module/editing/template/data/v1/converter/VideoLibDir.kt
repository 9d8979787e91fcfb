/*
 * Returns the video library workspace directory path. The path is built again on each call from
 * MediaFileManager's class and the video_lib name.
 */
package com.selvinor.module.editing.template.data.v1.converter

import app.cache.MediaFileManager
import app.util.strings.MessageFormatter

object VideoLibDir : Function0<String> {
    override fun invoke(): String {
        return MessageFormatter.getWorkspaceDir(
            MediaFileManager::class.java,
            "video_lib"
        )
    }
}

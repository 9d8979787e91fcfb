/*
 * Returns the subtitle animation workspace directory path. The path is built again on each call
 * from MediaFileManager's class and the editSubtitleAnim name.
 */
package com.selvinor.module.editing.template.data.v1.converter

import app.cache.MediaFileManager
import app.util.strings.MessageFormatter

object SubtitleAnimDir : () -> String {
    override fun invoke(): String {
        val rootDir = MediaFileManager::class.java
        return MessageFormatter.getWorkspaceDir(rootDir, "editSubtitleAnim")
    }
}

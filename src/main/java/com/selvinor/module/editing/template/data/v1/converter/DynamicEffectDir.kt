/*
 * Returns the dynamic effect workspace directory path. The path is built again on each call from
 * MediaFileManager's class and the editEffect name.
 */
package com.selvinor.module.editing.template.data.v1.converter

import app.cache.MediaFileManager
import app.util.strings.MessageFormatter

object DynamicEffectDir : () -> String {
    override fun invoke(): String {
        val rootDir = MediaFileManager::class.java
        return MessageFormatter.getWorkspaceDir(rootDir, "editEffect")
    }
}

/*
 * Computes the default subtitle zip path inside the media cache's subtitle directory on each call,
 * adding an _en suffix when isConfigTrue() holds.
 */
package com.selvinor.module.editing

import app.util.AppUtils
import com.prilanor.android.file.WorkspaceManager
import app.cache.MediaFileManager
import java.io.File

val DefaultSubtitlePath = {
    File(
        WorkspaceManager.get(MediaFileManager::class.java).getDir("subtitle"),
        "default_edit_subtitle" + (if (AppUtils.isConfigTrue()) "_en" else "") + ".zip"
    ).absolutePath
}

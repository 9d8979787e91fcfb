/*
 * Builds, on each call, a File in the MediaFileManager "subtitle" directory named
 * default_edit_subtitle.zip, or default_edit_subtitle_en.zip when AppUtils.isConfigTrue() holds.
 */
package com.selvinor.module.editing.template.data.v1.converter

import app.util.AppUtils
import com.prilanor.android.file.WorkspaceManager
import app.cache.MediaFileManager
import java.io.File

internal object DefaultSubtitleFile : () -> File by ({

    File(WorkspaceManager.get(MediaFileManager::class.java).getDir("subtitle"),
        "default_edit_subtitle${if (AppUtils.isConfigTrue()) "_en" else ""}.zip"
    )
}) {

}

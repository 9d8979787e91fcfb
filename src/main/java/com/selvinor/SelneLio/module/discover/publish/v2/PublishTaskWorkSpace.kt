/*
 * Singleton Function0 that fetches the MediaFileManager file workspace from WorkspaceManager on
 * every invoke call.
 */
package com.selvinor.SelneLio.module.discover.publish.v2

import app.cache.MediaFileManager
import app.file.util.FileWorkspace
import com.prilanor.android.file.WorkspaceManager

internal object PublishTaskWorkSpace: Function0<FileWorkspace> {
  override fun invoke(): FileWorkspace = WorkspaceManager.get(MediaFileManager::class.java)
}

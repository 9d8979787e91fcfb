/*
 * Binds one audio resource to a downloader, root directory and coroutine scope, and starts the
 * download only when the object is invoked.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.template.data.v1.resource.AudioResource
import kotlinx.coroutines.CoroutineScope

class DownloadAudioResource(
    private val resource: AudioResource,
    private val downloader: ResourceDownloader,
    private val rootDirPath: String,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        // The scope is handed on unchanged; this class launches no coroutine itself.
        downloader.downloadRes(rootDirPath, scope, resource)
    }
}

/*
 * Binds one effect resource to a downloader, root directory and coroutine scope, and starts the
 * download only when the object is invoked.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.template.data.v1.resource.EffectResource
import kotlinx.coroutines.CoroutineScope

class DownloadEffectResource(
    private val resource: EffectResource,
    private val downloader: ResourceDownloader,
    private val rootDirPath: String,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        // The scope is handed on unchanged; this class launches no coroutine itself.
        downloader.downloadRes(rootDirPath, scope, resource)
    }
}

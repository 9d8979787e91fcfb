/*
 * Passes the receiver resource as the base argument to the package-level downloadRes, along with
 * the downloader, root directory and scope.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import kotlinx.coroutines.CoroutineScope

suspend fun EditTplResourceBase.footageResDownload1(
    downloader: ResourceDownloader, rootDirPath: String, scope: CoroutineScope,
) {
    downloadRes(downloader, rootDirPath, scope, base = this@footageResDownload1)
}

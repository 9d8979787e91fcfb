/*
 * Serializable event reporting a prop's download stage, the sender's hash code, and the prop
 * itself.
 */
package com.prilanor.android.camera.ui.event

import com.prilanor.android.camera.entity.PropItemEntity
import java.io.Serializable

/**
 * 下载进度更新事件
 */
class PropDownloadEvent(@DownloadStatus val downloadStatus: Int, val fromHashCode: Int, val entity: PropItemEntity) : Serializable {
    /**
     * Status codes passed as downloadStatus.
     */
    companion object {
        const val DOWNLOAD_START = 1
        const val DOWNLOAD_TRANSFER = 2
        const val DOWNLOAD_SUCCESS = 3
        const val DOWNLOAD_ERROR = 5
    }
}

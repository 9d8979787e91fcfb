package com.prilanor.android.module.widget.preview

import android.view.View

import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.common.R
import com.prilanor.android.view.common.RotateImageView

import app.base.core.view.widget.storage.ImageStorage
import app.util.submitDownloadSuspend

/**
 * 封装的下载：下载期间显示加载动画，完成后回调 success
 */
internal suspend fun UrlImagePreviewActivity.downloadImage(
    storage: ImageStorage,
    url: String,
    success: ((CacheState)->Unit)?
) {
    val loadingView = findViewById<RotateImageView>(R.id.downloading)
    loadingView.visibility = View.VISIBLE
    // Suspends until the download finishes. If it throws, the spinner is hidden and success is
    // never called.
    val downloadState = try {
        downloader.submitDownloadSuspend(storage.dir, storage.fileName, url)
    } finally {
        loadingView.visibility = View.GONE
    }
    success?.invoke(downloadState)
}

/*
 * Download error callback that shows the throwable's message as an activity toast.
 */
package com.prilanor.android.module.widget.preview

internal class DownloadErrorToast(private val activity: UrlImagePreviewActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.showToast(e.message)
    }
}

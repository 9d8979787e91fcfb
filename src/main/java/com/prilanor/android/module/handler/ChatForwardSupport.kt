package com.prilanor.android.module.handler

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.VideoDetailAPI
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import kotlinx.coroutines.Job

/** Opens the video of type on its detail page (the template page shows templates only). */
fun VideoDetailAPI.forwardVideoDetail(component: ViewComponent, type: VideoOpenType) =
    VideoDetailListActivity.open(component, type, null)

/**
 * A forward's job, bound to the chat page: the page's launch already ties the job to the page's
 * life, so it is handed back as it is.
 */
fun Job.bind(): Job = this

/** Links opened outside the app. */
object UrlUtils {
    /** Opens url in the browser (or the app that handles it). */
    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link.
        }
    }
}

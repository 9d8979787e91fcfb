/*
 * Starts the video publishing service, passing the publish parameters as a Serializable extra
 * named "entity" for the service to read back.
 */
package com.selvinor.SelneLio.service

import android.content.Intent
import android.os.Build
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.PublishVideoAPI
import com.selvinor.SelneLio.module.discover.publish.PublishService
import com.selvinor.SelneLio.params.PublishVideoParams
import java.io.Serializable

@Service
object PublishVideoService : PublishVideoAPI {
    override fun startPublishVideoService(activity: ActivityBase, data: PublishVideoParams) {
        val service = Intent(activity, PublishService::class.java).apply {
            putExtra("entity", data as Serializable)
        }
        // From Android 8.0 a background-started service must be launched with
        // startForegroundService and must then call startForeground soon after; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(service)
        } else {
            activity.startService(service)
        }
    }
}

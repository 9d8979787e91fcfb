/*
 * Declares one call that starts the video publishing service from an ActivityBase with the given
 * PublishVideoParams.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.selvinor.SelneLio.params.PublishVideoParams

@Api
interface PublishVideoAPI : API {
    fun startPublishVideoService(activity: ActivityBase, params: PublishVideoParams)
}

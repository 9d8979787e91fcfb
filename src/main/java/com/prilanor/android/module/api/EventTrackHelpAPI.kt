/*
 * Declares event tracking for the group-work shoot button click.
 */
package com.prilanor.android.module.api

import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

@Api
interface EventTrackHelpAPI : API {
    /**
     * 群动态页面点击了[拍摄作品]按钮
     * */
    fun trackGroupWorkShoot()
}

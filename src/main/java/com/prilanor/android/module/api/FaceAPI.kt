package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import h.d.a.d.navigation.Routable

/**
 * categoryId and faceId may both be null when opening the face page.
 */
@Api
interface FaceAPI : API {
    /**
     * Inspection Info: 方法: Route 导航项
     * **/
    fun route(): Routable

    /**
     * Inspection Info: 方法: 打开 证件照界面
     * **/
    fun forwardFaceActivity(component: ViewComponent, categoryId: String?, faceId: String?)


}

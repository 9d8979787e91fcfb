package com.prilanor.android.module.api

import android.content.Context
import app.media.api.AdMarker
import app.pager.DialogPage
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback

    /**
     * 目标项目：selnelio
     * 功能描述：SelneLio Camera 的路由
     */
@Api
interface CameraAPI : API {
    /**
     * 美颜
     * */
    fun createBeautifyDialog(): DialogPage

    /**
     * 道具选择
     * */
    fun createPropsSelectDialog(): DialogPage

    /**
     * 购买道具
     * @param resourceId  素材Id
     * @param coin        购买价格
     * **/
    fun buyPropByCoin(viewComponent: ViewComponent, resourceId: String, coin: Number, callback: ValueCallback<Boolean>)
}

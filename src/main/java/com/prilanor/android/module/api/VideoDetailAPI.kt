/*
 * Declares how to open the video detail page from a component, an open configuration and an
 * optional source view; the caller picks result type T, which may arrive as null.
 */
package com.prilanor.android.module.api

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.selvinor.SelneLio.constants.VideoOpenType
import app.dialog.CallbackFuture
import java.io.Serializable

@Api
interface VideoDetailAPI : API {
    /**
     * 跳转 到 视频详情 页
     */
    fun <T:Serializable> forwardTplDetail(viewComponent: ViewComponent, configure: VideoOpenType, imageView: View?): CallbackFuture<T?>
}

package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

/**
 * 通知消息管理
 */
@Api
interface NoticeAPI : API {
    /**
     * 显示系统级通知
     *
     * @param component component
     */
    fun dispatchNoticeSystemForNotice(component: ViewComponent)
    /**
     * 显示小助手系统通知
     *
     * @param component component
     */
    fun dispatchNoticeSystemForAssistant(component: ViewComponent)

    /**
     * 消息通知页
     * @param component component
     */
    fun forwardNoticePage(component: ViewComponent)
}

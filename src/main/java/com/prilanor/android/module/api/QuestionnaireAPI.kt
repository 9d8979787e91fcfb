/*
 * Declares one call that opens the questionnaire page for an id from a ViewComponent.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

/**
 * 此接口作用于打开问卷页面
 */
@Api
interface QuestionnaireAPI : API {
    fun open(component: ViewComponent, id: String)
}

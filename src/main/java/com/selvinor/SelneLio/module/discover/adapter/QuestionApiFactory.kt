/*
 * Supplies the question API client for a view component through DpHttp, passing the component and
 * its handler in the same way as the community factory.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.DpHttp

import app.net.api.QuestionApi

class QuestionApiFactory(private val component: ViewComponent): () -> QuestionApi {

    override fun invoke(): QuestionApi {
        return DpHttp.createHttp(component, component.handler, QuestionApi::class.java)
    }
}

/*
 * Supplies MediaApi by asking the ServiceLocator on every invocation; no instance is kept here.
 */
package com.selvinor.module.editing.template.data.v1.converter

import app.http.banner.ServiceLocator
import selnelio.medialib.http.MediaApi

object MediaApiProvider : Function0<MediaApi> {
    override fun invoke(): MediaApi = ServiceLocator.get(MediaApi::class.java, null)
}

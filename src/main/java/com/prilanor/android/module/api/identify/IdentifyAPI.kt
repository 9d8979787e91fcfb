/*
 * Declares an identification feature: set it up, ask through a callback whether a URI is
 * identified, or open its screen with parameters and get back a future list of media files.
 */
package com.prilanor.android.module.api.identify

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import app.dialog.CallbackFuture
import java.util.ArrayList

@Api
interface IdentifyAPI : API {
    fun init()
    fun isIdentified(uri: String, callback: ValueCallback<Boolean>)
    fun open(
        component: ViewComponent,
        params: IdentifyParams
    ): CallbackFuture<ArrayList<MediaFile?>>
}

/*
 * Hook run when album selection finishes.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import java.io.Serializable

interface AlbumFinishInterceptor : Serializable {

    /**
     * The decision is delivered asynchronously through callback rather than returned.
     */
    fun onInterceptFinish(viewComponent: ViewComponent, selected: ArrayList<MediaFile>, callback: ValueCallback<Boolean>)

}

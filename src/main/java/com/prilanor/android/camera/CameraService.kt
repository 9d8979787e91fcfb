/*
 * Singleton implementation of CameraAPI. A coin purchase goes through a PropHttpClient bound to
 * the caller's component, and BuyPropCallback relays the result as a boolean. Each dialog factory
 * call returns a new dialog instance.
 */
package com.prilanor.android.camera

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.CameraAPI
import com.prilanor.android.camera.http.PropHttpClient
import com.prilanor.android.camera.ui.beautify.CameraBeautifyControlDialog
import com.prilanor.android.camera.ui.item.PropsSelectDialog
import app.pager.DialogPage

@Service
object CameraService : CameraAPI {
    override fun buyPropByCoin(
        component: ViewComponent,
        propId: String,
        coinPrice: Number,
        callback: ValueCallback<Boolean>
    ) {
        // A new client is built for each purchase and tied to the given component.
        val buyPropCall = PropHttpClient(component)
        buyPropCall.buyProp(propId, coinPrice, BuyPropCallback(callback))
    }

    override fun createBeautifyDialog(): DialogPage = CameraBeautifyControlDialog()

    override fun createPropsSelectDialog(): DialogPage = PropsSelectDialog()
}

/*
 * Service implementation of WebviewAPI for the in-app browser. open puts the URL and optional
 * title into intent extras under fixed keys and dispatches the intent through the component.
 * activity returns the same ActInternalBrowser class.
 */
package com.prilanor.android.module.webview

import android.content.Intent
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.WebviewAPI
import com.prilanor.android.module.webview.ui.ActInternalBrowser

@Service
object WebviewService : WebviewAPI {
    override fun open(component: ViewComponent, url: String, title: String?) {
        val intent = Intent(component.appContext, ActInternalBrowser::class.java)
        intent.putExtra("key_url", url)
        intent.putExtra("key_title", title)
        component.dispatchActivity<java.io.Serializable>(intent, null)
    }

    override fun activity(): Class<out ActivityBase> = ActInternalBrowser::class.java
}

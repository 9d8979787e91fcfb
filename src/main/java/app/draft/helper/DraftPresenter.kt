/*
 * Keeps a view component, a download manager built from its app context, and a content string. On
 * construction it registers a callback that cancels local downloads whenever the component's
 * user-visible hint changes.
 */
package app.draft.helper

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import app.dialog.ComponentCallback2
import app.download.DownloadManager
import app.view.common.helper.ViewLoadingUtils

class DraftPresenter(val component: ViewComponent) {
    val downloadHelper = DownloadManager.create(component.appContext)

    var content = ""

    init {
        // The cast throws ClassCastException during construction unless the component is an
        // ActivityBase.
        component as ActivityBase
        val callback = object : ComponentCallback2() {
            override fun onUserVisibleHint(v: Boolean) {
                downloadHelper.cancelLocal()
            }
        }
        ViewLoadingUtils.api.run {
            component.addCallback(callback, callback)
        }
    }
}

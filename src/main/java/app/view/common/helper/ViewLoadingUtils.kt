/*
 * Helpers that show, schedule and cancel loading indicators and callbacks on a ViewComponent,
 * skipping null or unavailable components. The delayed show methods post a Runnable to the
 * component and return it. The caller keeps that Runnable and later passes it to cancelTask or
 * hideLoading, which remove it from the component's handler, so a late show cannot fire after
 * loading has been hidden.
 */
package app.view.common.helper

import app.dialog.CallbackFuture
import app.dialog.ComponentCallback2
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.selvinor.SelneLio.service.CommonService
import java.io.Serializable

internal object ViewLoadingUtils {

    @AutoWired
    @JvmField
    var api: CommonAPI = CommonService

    @JvmStatic
    fun addCallback2(component: ViewComponent, tag: Any?, callback: ComponentCallback2) {
        // Casts to ActivityBase, so a component of any other type throws ClassCastException; with
        // a tag, the callback is registered under that tag.
        if (tag == null) (component as ActivityBase).addCallback(callback) else (component as ActivityBase).addCallback(tag, callback)
    }

    @JvmStatic
    fun <T : Serializable> forwardUri(component: ViewComponent, uri: String?): CallbackFuture<T?> {
        return api.forwardUri<T>(component, uri)
    }

    @JvmStatic
    fun hideLoading(viewComponent: ViewComponent?, task: Runnable?) {
        // A null task makes the whole call a no-op, so the loading indicator is not hidden either.
        if (viewComponent == null || !viewComponent.isAvailable || task == null) return
        cancelTask(viewComponent, task)
        viewComponent.hideLoading()
    }

    @JvmStatic
    fun removeCallback(component: ViewComponent, tag: Any?, callback: ComponentCallback2) {
        // Mirrors addCallback2: a tagged callback is removed by its tag, an untagged one by the
        // callback itself.
        if (tag == null) {
            component.removeCallback(callback)
        } else {
            component.removeCallback(tag)
        }
    }

    @JvmStatic
    fun runOnUi(component: ViewComponent?, action: () -> Unit) {
        if (component == null || !component.isAvailable) return
        component.postUI {
            action.invoke()
        }
    }

    @JvmStatic
    fun showForceLoadingDelayed(
        component: ViewComponent?,
        delayMs: Int,
        content: String?
    ): Runnable? {
        // Returns null when nothing was posted, so callers must treat a null task as nothing to
        // cancel.
        return if (component == null || !component.isAvailable) return null
        else Runnable {
            component.showForceLoading(content)
        }.also {
            component.postDelay(it, delayMs)
        }
    }

    @JvmStatic
    fun showLoadingDelayed(
        component: ViewComponent?,
        delayMs: Int,
        content: String?
    ): Runnable? {
        return if (component == null || !component.isAvailable) return null
        else Runnable {
            component.showLoading(content)
        }.also {
            component.postDelay(it, delayMs)
        }
    }

    // The content argument is ignored; the loading is always shown without text.
    @JvmStatic
    fun showLoadingDelayedWithDefault(
        component: ViewComponent?,
        delayMs: Int = 400,
        content: String? = null
    ): Runnable? {
        return showLoadingDelayed(component, delayMs, null)
    }

    @JvmStatic
    fun cancelTask(component: ViewComponent?, task: Runnable) {
        if (component == null || !component.isAvailable) return
        // Removes only a post that has not run yet; a loading indicator already shown stays until
        // hideLoading.
        component.handler.removeCallbacks(task)
    }
}

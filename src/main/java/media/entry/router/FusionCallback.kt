package media.entry.router

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import app.dialog.CallbackFuture
import java.io.Serializable

/**
 * Opens the duet (fusion) page once storage access is granted: MediaModule's fusion route (token
 * 9) with intime_id, fusion_type, fusion_ratio and file_input. A denial completes the future with
 * an exception.
 */
class FusionCallback(
    private val future: CallbackFuture.SimpleCallbackFuture<Serializable?>,
    private val component: ViewComponent,
    private val params: HashMap<String, Serializable>
) : LocalPermissionManager.PermissionCallback {

    override fun onPermissionAllow(vararg allowed: LocalPermissionManager.Permission) {
        future.watch(component.dispatchActivity<Serializable?>(MediaRouter.route(component, 9, params), null))
    }

    override fun onPermissionDeny(vararg denied: LocalPermissionManager.Permission) {
        future.onException(SecurityException("permission denied: " + denied.joinToString { it.permissionName }))
    }
}

package media.entry.router

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.media.content.MediaFile
import app.dialog.CallbackFuture
import h.d.a.d.navigation.Navigator
import selnelio.medialib.MediaModule
import java.io.Serializable

/**
 * Opens the album (MediaModule with the album route's arguments) once storage access is granted;
 * the picked files complete the future. A denial completes it with an exception.
 */
class AlbumCallback(
    private val future: CallbackFuture.SimpleCallbackFuture<ArrayList<MediaFile>?>,
    private val component: ViewComponent,
    private val params: Map<String, Serializable>
) : LocalPermissionManager.PermissionCallback {

    override fun onPermissionAllow(vararg allowed: LocalPermissionManager.Permission) {
        future.watch(Navigator.startActivityWithArgs(component, MediaModule::class.java, params) as CallbackFuture<ArrayList<MediaFile>?>)
    }

    override fun onPermissionDeny(vararg denied: LocalPermissionManager.Permission) {
        future.onException(SecurityException("permission denied: " + denied.joinToString { it.permissionName }))
    }
}

package media.entry.router

import android.content.Intent
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.MediaEditingComponentApi
import com.selvinor.module.editing.ComponentApi
import app.log2.Logger
import selnelio.medialib.MediaModule
import java.io.Serializable

/**
 * The media module's entry routes: an Intent that starts MediaModule with an "entry_token" (which
 * home page it shows: 1 album, 3 draft, 4 creation hub, 7 template, 15 clip home, 16 publish,
 * 100 test) and that page's arguments.
 */
object MediaRouter {

    @JvmField
    val logger = Logger(MediaRouter::class.java.simpleName, null)

    @AutoWired
    @Transient
    @JvmField
    var editingApi: MediaEditingComponentApi = ComponentApi

    @JvmStatic
    fun route(component: ViewComponent, entryToken: Int, params: Map<String, Serializable>?): Intent {
        val intent = Intent(component.getAppContext(), MediaModule::class.java)
        intent.putExtra("entry_token", entryToken)
        params?.forEach { (key, value) -> intent.putExtra(key, value) }
        return intent
    }

    /**
     * Asks for the permissions; the callback hears the outcome. When all are granted already the
     * callback is told at once.
     */
    @JvmStatic
    fun requestWithPermission(
        component: ViewComponent,
        callback: LocalPermissionManager.PermissionCallback,
        vararg permissions: LocalPermissionManager.Permission
    ) {
        if (LocalPermissionManager.requestPermissions2(component, callback, *permissions)) {
            callback.onPermissionAllow(*permissions)
        }
    }
}

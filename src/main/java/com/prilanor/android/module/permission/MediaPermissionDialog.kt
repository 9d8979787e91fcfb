/*
 * A modal dialog that lists the media permissions a screen still lacks and reports through a
 * ValueCallback whether all of them were granted. showIfNeeded is the entry point: it returns true
 * at once when everything is already held; otherwise it reuses or creates the dialog tagged
 * "MediaPermissionDialog", updates its permissions and callback, shows it and returns false. On
 * show, the dialog fills a PermissionAdapter and registers a window-focus callback on the
 * component under the same tag. When focus comes back, after a system prompt or the settings
 * screen, it checks again and closes with true; dismissal and close action 1 remove that callback.
 */
package com.prilanor.android.module.permission

import android.view.Gravity
import android.widget.TextView
import app.dialog.ComponentCallback2
import permission.PermissionWrapper
import butterknife.BindView
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R
import com.prilanor.android.view.recycler.ExpandRecyclerView
import kotlin.jvm.JvmStatic

class MediaPermissionDialog(component: ViewComponent, var callback: ValueCallback<Boolean>, vararg var permissions: LocalPermissionManager.Permission) : LocalDialogBase(component.getTheActivity()) {

    @BindView
    lateinit var rvPermissions: ExpandRecyclerView

    @BindView
    lateinit var btnGrant: TextView

    /**
     * Created once per dialog instance and kept when the dialog is reused.
     */
    val adapter by lazy { PermissionAdapter(component) }

    init {
        setTag("MediaPermissionDialog")
        setContentView(R.layout.dialog_permission_list)
        setGravity(Gravity.CENTER)
        setWindowAnimator(R.style.FadeAnim)
        setDim(0.65F)
        // Back presses and outside taps can't dismiss it, so the exits handled here are the close
        // button and a full grant.
        setCancelable(false)
        setClickOutsideHide(false)
    }

    companion object {
        @JvmStatic
        fun showIfNeeded(component: ViewComponent, callback: ValueCallback<Boolean>, permissions: Array<LocalPermissionManager.Permission>): Boolean {
            return if (component.isAvailable) {
                if (LocalPermissionManager.hasAllPermissions(component.appContext, *permissions)) {
                    true
                } else {
                    // Looks up by the tag set in init, so a component holds at most one of these
                    // dialogs, which is reused.
                    var dialog = component.getDialog<MediaPermissionDialog>("MediaPermissionDialog")
                    if (dialog == null) {
                        dialog = MediaPermissionDialog(component, callback, *permissions)
                    } else {
                        dialog.permissions = permissions
                    }
                    // Replaced on reuse as well, so only the latest caller hears the result.
                    dialog.callback = callback
                    dialog.show()
                    // false tells the caller to wait for the callback instead of going on.
                    false
                }
            } else
                false
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Without this, the focus callback would keep rechecking and could complete again after
        // the dialog is gone.
        component.removeCallback("MediaPermissionDialog")
    }

    override fun onRequestClose(action: Int): Boolean {
        if (action == 1) {
            component.removeCallback("MediaPermissionDialog")
        }
        return super.onRequestClose(action)
    }

    override fun onShow() {
        super.onShow()
        // Permissions may have been granted between showIfNeeded and the actual show, so this
        // closes at once with true.
        if (LocalPermissionManager.hasAllPermissions(context, *permissions)) {
            dismiss()
            callback.onComplete(true)
        } else {
            // Ordinals 1 and 2 are storage, 5 is camera, 8 is microphone
            adapter.replaceAll(permissions.map {
                // Each row gets a title and description pair; unmapped permissions use their own
                // name for both.
                PermissionWrapper(it, when (it.ordinal) {
                    1, 2 -> component.getAppString(R.string.permission_storage) to component.getAppString(R.string.permission_desc_storage)
                    5 -> component.getAppString(R.string.permission_camera) to component.getAppString(R.string.permission_desc_camera)
                    8 -> component.getAppString(R.string.permission_mic) to component.getAppString(R.string.permission_desc_mic)
                    else -> it.permissionName to it.permissionName
                })
            })
            rvPermissions.adapter = adapter
            component.addCallback("MediaPermissionDialog", object : ComponentCallback2() {
                override fun onWindowFocusChanged(z: Boolean) {
                    if (z) {
                        // A rebind rereads the grant state, so rows granted in the system prompt
                        // switch to the granted icon.
                        adapter.notifyDataSetChanged()
                        if (LocalPermissionManager.hasAllPermissions(context, *permissions)) {
                            dismiss()
                            callback.onComplete(true)
                        }
                    }
                }
            })
        }
    }
}

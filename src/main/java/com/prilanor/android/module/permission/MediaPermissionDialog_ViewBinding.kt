/*
 * Binds MediaPermissionDialog's list and grant button from its inflated view and wires the grant
 * and close clicks. Each click goes through a debounced listener that wraps the work in a
 * ClickAction, calls the dialog's onPreClick, runs the action and calls onPostClick only when
 * execute returns true. Grant asks LocalPermissionManager for the dialog's current permissions,
 * and close dismisses the dialog and reports false. Both post a tracking event only when the host
 * component's class is one of two live-creation fragments.
 */
package com.prilanor.android.module.permission

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import permission.MediaPermissionDialogListener
import butterknife.Unbinder
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.module.common.R
import com.prilanor.android.view.recycler.ExpandRecyclerView
import widget.click.ClickAction
import widget.click.ActionCondition
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2

class MediaPermissionDialog_ViewBinding @UiThread constructor(target: MediaPermissionDialog, source: View) : Unbinder {

    init {
        target.rvPermissions = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.rvPermissions, "field 'rvPermissions'"), R.id.rvPermissions, "field 'rvPermissions'", ExpandRecyclerView::class.java)
        // The grant view is looked up once and used both for the field and for the click listener.
        val grantView = ViewBinder2.findRequiredView(source, R.id.btnGrant, "field 'btnGrant' and method 'grant'")
        target.btnGrant = ViewBinder2.castView(grantView, R.id.btnGrant, "field 'btnGrant'", TextView::class.java)
        grantView.setOnClickListener(GrantClick(this, target))
        ViewBinder2.findRequiredView(source, R.id.ivClose, "method 'closeDialog'").setOnClickListener(CloseClick(this, target))
    }

    /**
     * Nothing is released here, so the click listeners stay attached to the views.
     */
    override fun unbind() {
    }

    class GrantClick(binding: MediaPermissionDialog_ViewBinding, val dialog: MediaPermissionDialog) : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            val action = ClickAction(dialog, v, "", emptyArray<String>(), emptyArray<ActionCondition>(), object : MethodExecutor("grant") {
                override fun invoke(): Any? {
                    val simpleName = dialog.component.javaClass.simpleName
                    // Matches on the simple class name, so renaming either fragment silently stops
                    // the event.
                    if (simpleName == "CreateVideoLiveFragment" || simpleName == "CreateMicLiveFragment") {
                        dialog.postEvent("Live_open_permission_open", null)
                    }
                    // Reads dialog.permissions at click time, so a reused dialog requests the set
                    // most recently given to showIfNeeded.
                    LocalPermissionManager.requestPermissions2(dialog.component, MediaPermissionDialogListener(dialog), *dialog.permissions)
                    return null
                }
            }, false)
            dialog.onPreClick(action)
            if (action.execute(true)) {
                dialog.onPostClick(action)
            }
        }
    }

    class CloseClick(binding: MediaPermissionDialog_ViewBinding, val dialog: MediaPermissionDialog) : DebouncedClickListener() {
        override fun onSingleClick(v: View) {
            val action = ClickAction(dialog, v, "", emptyArray<String>(), emptyArray<ActionCondition>(), object : MethodExecutor("closeDialog") {
                override fun invoke(): Any? {
                    val simpleName = dialog.component.javaClass.simpleName
                    if (simpleName == "CreateVideoLiveFragment" || simpleName == "CreateMicLiveFragment") {
                        dialog.postEvent("Live_open_permission_close", null)
                    }
                    // Dismissing first runs onDismiss, which removes the focus callback, so a
                    // later focus change can't also report true.
                    dialog.dismiss()
                    dialog.callback.onComplete(false)
                    return null
                }
            }, false)
            dialog.onPreClick(action)
            if (action.execute(true)) {
                dialog.onPostClick(action)
            }
        }
    }
}

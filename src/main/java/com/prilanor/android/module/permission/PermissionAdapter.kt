/*
 * A recycler adapter for the rows of MediaPermissionDialog: each row shows a PermissionWrapper's
 * title and description and is checked with a granted icon when the permission is held, or
 * otherwise shows an icon for its permission type. The grant state is read from
 * LocalPermissionManager at every bind rather than stored, so notifyDataSetChanged refreshes it.
 * Tapping a row that isn't granted opens app settings when the permission is marked forbid, or
 * else requests that single permission with a PermissionItemListener that carries the row
 * position.
 */
package com.prilanor.android.module.permission

import android.view.View
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.Unbinder
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R
import com.prilanor.android.view.core.checked.CheckTextView
import com.prilanor.android.view.core.container.SuperLinearLayout
import com.prilanor.android.view.recycler.CheckMode
import app.handler.AppIntents
import app.login.state.BaseRecyclerAdapter
import permission.PermissionItemListener
import permission.PermissionWrapper
import app.ui.effect.ViewUtils2
import app.recycler.adapter.ItemHolder
import widget.click.ViewBinder2

class PermissionAdapter(component: ViewComponent) : BaseRecyclerAdapter<PermissionWrapper, PermissionAdapter.ViewHolder>(component) {

    init {
        // Multiple mode lets several granted rows show as checked together.
        checkMode = CheckMode.Multiple
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_permission
    }

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view)
    }

    override fun onBindItem(holder: ViewHolder, item: PermissionWrapper, position: Int) {
        // Checked per row at bind time, so the row follows grants made outside the dialog.
        val mounted = LocalPermissionManager.hasAllPermissions(context, item.permission)
        holder.root.isChecked = mounted
        holder.ctvPermissionName.text = item.scene.first
        holder.ctvPermissionDesc.text = item.scene.second
        // Ordinals 1 and 2 are storage, 5 is camera, 8 is microphone
        val leftIcon = if (mounted) {
            R.drawable.ic_permission_dialog_granded
        } else
            when (item.permission.ordinal) {
                1, 2 -> R.drawable.ic_live_pop_file
                5 -> R.drawable.ic_live_pop_camera
                8 -> R.drawable.ic_live_pop_microphone
                else -> 0
            }
        // Only the left slot is set; the three zeros clear top, right and bottom.
        ViewUtils2.setCompoundDrawableResources(holder.ctvPermissionName, leftIcon, 0, 0, 0)
    }

    override fun onItemClick(holder: ViewHolder, item: PermissionWrapper, position: Int) {
        // Rows that are already granted ignore taps.
        if (!LocalPermissionManager.hasAllPermissions(context, item.permission)) {
            // When forbid is set, no request is made and the app settings screen opens instead.
            if (item.permission.forbid) {
                AppIntents.openAppSettings(context)
            } else LocalPermissionManager.requestPermissions2(component, PermissionItemListener(this, position), item.permission)
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Inner so the holder can pass the adapter's component to its base class.
     */
    inner class ViewHolder(view: View) : LocalRvHolderBase<PermissionWrapper>(view, component) {

        @JvmField
        val root = view as SuperLinearLayout

        @BindView
        lateinit var ctvPermissionName: CheckTextView

        @BindView
        lateinit var ctvPermissionDesc: CheckTextView

        init {
            defaultIndex
        }
    }

    /**
     * Fills the two text fields of a row holder from its item view.
     */
    class ViewHolder_ViewBinding @UiThread constructor(target: ViewHolder, source: View) : Unbinder {
        init {
            target.ctvPermissionName = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ctvPermissionName, "field 'ctvPermissionName'"), R.id.ctvPermissionName, "field 'ctvPermissionName'", CheckTextView::class.java)
            target.ctvPermissionDesc = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ctvPermissionDesc, "field 'ctvPermissionDesc'"), R.id.ctvPermissionDesc, "field 'ctvPermissionDesc'", CheckTextView::class.java)
        }

        override fun unbind() {
        }
    }
}

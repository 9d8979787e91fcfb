/*
 * Shows a bottom sheet menu from the `dialog_bottom_menu` layout and fills its three text views
 * with the constructor labels during setup. All three views route their clicks through one
 * handler, which reports the chosen option and then closes the dialog.
 */
package com.prilanor.android.module.group.view.pager.group_work.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalDialogBase

/**
 * Bottom menu with two options and a cancel button; the callback receives 0 or 1 for the chosen option.
 */
public class CommonBottomMenuDialog(component: ViewComponent, val firstText: String, val secondText: String, val cancelText: String = "取消",
                                    val callback: (Int) -> Unit) : LocalDialogBase(component) {
    @BindView(R2.id.tv_first)
    lateinit var tvFirst: TextView

    @BindView(R2.id.tv_second)
    lateinit var tvSecond: TextView

    @BindView(R2.id.tv_cancel)
    lateinit var tvCancel: TextView

    override fun bindLayout(): Int = R.layout.dialog_bottom_menu

    @OnClick(R2.id.tv_first, R2.id.tv_second, R2.id.tv_cancel)
    fun onItemClicked(view: View) {
        // The clicked view is matched against the bound views; a click on `tvCancel` falls through
        // to the empty `else`, so cancelling never invokes `callback`.
        when (view) {
            tvFirst -> {
                callback(0)
            }
            tvSecond -> {
                callback(1)
            }
            else -> {
            }
        }
        // This runs after the `when` for every click, so the dialog also closes after the callback
        // returns for either option.
        dismiss()
    }

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        // The labels come from the constructor values, which are `val`, so a dialog shows the same
        // texts each time it is set up.
        tvFirst.text = firstText
        tvSecond.text = secondText
        tvCancel.text = cancelText
    }
}

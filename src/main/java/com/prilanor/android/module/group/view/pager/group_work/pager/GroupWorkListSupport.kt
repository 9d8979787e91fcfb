package com.prilanor.android.module.group.view.pager.group_work.pager

import android.graphics.drawable.Drawable
import android.view.View
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.utils.DensityUtils

/** The title bar's actions (its right option) are the owner's. */
fun CommonTitleBar.showActions() = showRightOption()

fun CommonTitleBar.hideActions() = hideRightOption()

/** The empty view's button: its text and what a tap does. */
fun EmptyView.setButton(text: CharSequence, onClick: (View?) -> Unit) {
    actionView.text = text
    actionView.visibility = View.VISIBLE
    setOnActionClickListener { onClick(it) }
}

/** The icon left of the empty view's button text. */
fun EmptyView.setButtonDrawable(drawable: Drawable?) {
    actionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

/** The gap between the button's icon and its text, in dp. */
fun EmptyView.setBtnActionDrawablePadding(paddingDp: Float) {
    actionView.compoundDrawablePadding = DensityUtils.dp2px(context, paddingDp)
}

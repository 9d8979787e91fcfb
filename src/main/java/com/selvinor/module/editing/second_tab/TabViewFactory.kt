package com.selvinor.module.editing.second_tab

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.editing.secondtab.anim.EditTabItem

import app.ui.effect.EllipsisTask
import app.ui.effect.ViewUtils2

import app.util.dpToPx
import app.util.setDrawables

import com.selvinor.module.editing.R

/**
 * 创建标签 View
 */
class TabViewFactory(
  private val tab: EditTabItem,
  private val onClick: ((EditTabItem) -> Unit)?
) : (ViewGroup) -> Unit {
  /**
   * Builds one 60dp-wide tab cell, 4dp from the next, and adds it to group. A tab that is not visible stays in the
   * row, dimmed to 40% alpha and disabled.
   */
  override fun invoke(group: ViewGroup) {
    val box = FrameLayout(group.context).apply layout@{
      this@layout.layoutParams = ViewGroup.MarginLayoutParams((60).dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = (4).dpToPx() }
    }
    val view = TextView(group.context, null, 0, R.style.EditV2TabStyle).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      text = this@apply.context.getString(tab.name)
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
      gravity = Gravity.CENTER
      // Only the top drawable is set; the other sides keep their defaults
      setDrawables(top = tab.icon)
      // Posted, so EllipsisTask runs later from the view's message queue rather than while the
      // view is being built.
      post(EllipsisTask(this))
    }
    box.addView(view)
    box.alpha = if (tab.isVisible()) 1f else 0.4f
    box.isEnabled = tab.isVisible()

    // Only switchable tabs get the badge. It is pinned to the top-end corner above the label.
    if (tab.isSwitchable()) {
      val localLayoutParams = ImageView(group.context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
          gravity = Gravity.END
        }
        setImageResource(R.mipmap.ic_bottom_tab_vip)
      }
      box.addView(localLayoutParams)
    }

    // isVisible is read again on each click, so onClick only fires for a tab that is visible at
    // that moment.
    box.setOnClickListener {
      if (tab.isVisible()) onClick?.invoke(tab)
    }
    group.addView(box)
  }
}

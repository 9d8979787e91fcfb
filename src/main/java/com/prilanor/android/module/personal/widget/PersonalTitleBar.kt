/*
 * A FrameLayout title bar that inflates its own child layout and reads its height from a dimension
 * resource. The icon setters cache the current drawable id, so a repeated id does not reset the
 * compound drawable.
 */
package com.prilanor.android.module.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import app.personal.list.DrawerStatusBarListener
import app.util.setCompoundDrawablesWithIcons
import com.prilanor.android.module.personal.databinding.PersonalTitleBarBinding

class PersonalTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {
    /**
     * attachToParent is true, so the inflated views become children of this frame.
     */
    val binding: PersonalTitleBarBinding = PersonalTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
    val titleBarHeight: Int = context.resources.getDimensionPixelSize(com.prilanor.android.module.personal.R.dimen.personal_title_bar_height)
    val style: DrawerStatusBarListener = DrawerStatusBarListener(false, false)

    var selectedIndex: Int = -1

    /**
     * 返回图标
     */
    private var backIconRes = com.prilanor.android.module.personal.R.drawable.ic_personal_back_light

    /**
     * 更多图标
     */
    private var moreIconRes = com.prilanor.android.module.personal.R.drawable.ic_personal_more_light

    /**
     * The view is written only when the value differs, which avoids redundant updates.
     */
    fun applyAlpha(view: View, @FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        if (view.alpha != alpha) view.alpha = alpha
    }

    /**
     * 设置back图标
     */
    fun setBackIcon(@DrawableRes iconRes: Int) {
        // The cache starts at the light back icon. So setBackIcon with that same id before any
        // other change does nothing, and tvBack keeps what the layout set.
        if (backIconRes != iconRes) {
            backIconRes = iconRes
            binding.tvBack.setCompoundDrawablesWithIcons(left = iconRes)
        }
    }

    /**
     * 设置more图标
     */
    fun setMoreIcon(@DrawableRes iconRes: Int) {
        if (moreIconRes != iconRes) {
            moreIconRes = iconRes
            // The icon goes on the right side, while the back icon goes on the left.
            binding.tvMore.setCompoundDrawablesWithIcons(right = iconRes)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * AppBarLayout whose behavior is the one its CoordinatorLayout really uses: AppBarLayout's own
 * getBehavior() makes a new Behavior on every call, so setting a drag callback on it did nothing.
 * Without one in the layout params, a DragViewBehavior is attached.
 */
open class FixAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppBarLayout(context, attrs, defStyleAttr) {

    override fun getBehavior(): AppBarLayout.Behavior {
        val params = layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            val attached = params.behavior
            if (attached is AppBarLayout.Behavior) {
                return attached
            }
        }
        return DragViewBehavior()
    }
}

package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Behavior of the FixAppBarLayout under a DragCoordinatorLayout. While the coordinator stretches
 * the header above its original height, scrolls are not handed to the app bar, so the stretched
 * header stays in place until it is back at its height.
 */
class DragViewBehavior : AppBarLayout.Behavior {
    private var headerView: View? = null
    private var headerOriginalHeight: Int = 0

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setHeaderView(headerView: View) {
        this.headerView = headerView
    }

    fun setHeaderOriginalHeight(originalHeight: Int) {
        this.headerOriginalHeight = originalHeight
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        val header = headerView
        if (header != null && headerOriginalHeight > 0 && header.height > headerOriginalHeight) {
            consumed[1] = dy
            return
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }
}

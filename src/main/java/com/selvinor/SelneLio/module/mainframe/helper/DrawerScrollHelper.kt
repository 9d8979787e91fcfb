/*
 * Moves a DrawerLayout drawer to a given x position by reaching, through ReflectType, into the
 * layout's private left and right ViewDragHelpers and their OverScrollers. Each reference is
 * resolved lazily, once, on first use. startDrag picks the left or right pair from the drawer's
 * gravity and passes it to captureAndScroll, which captures the view, starts the scroll and puts
 * the helper into settling state.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ReflectType

class DrawerScrollHelper(val drawerLayout: DrawerLayout) {

    /**
     * Wraps the layout itself so its private dragger fields can be read by name.
     */
    val drawerLayoutRef: Lazy<ReflectType> = lazy {
        ReflectType.fromInstance<ViewGroup>(drawerLayout)
    }

    val leftDraggerRef: Lazy<ReflectType> = lazy {
        ReflectType.fromInstance<ViewDragHelper>(drawerLayoutRef.value["mLeftDragger"] as ViewDragHelper)
    }

    val rightDraggerRef: Lazy<ReflectType> = lazy {
        ReflectType.fromInstance<ViewDragHelper>(drawerLayoutRef.value["mRightDragger"] as ViewDragHelper)
    }

    val leftScrollerRef: Lazy<ReflectType> = lazy {
        scrollerOf(leftDraggerRef)
    }

    val rightScrollerRef: Lazy<ReflectType> = lazy {
        scrollerOf(rightDraggerRef)
    }

    private fun scrollerOf(refLazy: Lazy<ReflectType>): ReflectType {
        return ReflectType.fromInstance<OverScroller>(refLazy.value["mScroller"] as OverScroller)
    }

    fun startDrag(view: View, finalTargetX: Int, duration: Int) {
        // Views that are not direct children of the layout are ignored.
        if (drawerLayout.indexOfChild(view) == -1) return
        val gravity = (view.layoutParams as DrawerLayout.LayoutParams).gravity
        // Gravity is compared by equality, so a gravity combined with other flags matches neither
        // branch and nothing moves. The lazy references are resolved here, outside
        // captureAndScroll's try block.
        when (gravity) {
            Gravity.START, Gravity.LEFT -> {
                captureAndScroll(leftDraggerRef.value, leftScrollerRef.value, view, finalTargetX, duration)
            }
            Gravity.RIGHT, Gravity.END -> {
                captureAndScroll(rightDraggerRef.value, rightScrollerRef.value, view, finalTargetX, duration)
            }
        }
    }

    // Drives the drag helper's private state by reflection so the drawer settles as if released by a drag
    fun captureAndScroll(dragger: ReflectType, scroller: ReflectType, view: View, finalTargetX: Int, duration: Int) {
        try {
            dragger["mCapturedView"] = view
            // -1 is ViewDragHelper's invalid pointer id, so no pointer is treated as active.
            dragger["mActivePointerId"] = -1

            val startX = view.left
            val startY = view.top
            // Example: a left drawer at left -300 with finalTargetX 0 gives dx 300; dy is always
            // zero, so the movement is horizontal only.
            val dx = finalTargetX -  startX
            val dy = view.top-  startY
            val intType = Int::class.javaPrimitiveType
            scroller.invoke<Any>("startScroll",
                KeyValuePair(intType, startX),
                KeyValuePair(intType, startY),
                KeyValuePair(intType, dx),
                KeyValuePair(intType, dy),
                KeyValuePair(intType, duration)
            )
            dragger.invoke<Any>("setDragState", KeyValuePair(intType, ViewDragHelper.STATE_SETTLING))
            // The redraw lets the layout's scroll computation advance the settling helper.
            drawerLayout.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

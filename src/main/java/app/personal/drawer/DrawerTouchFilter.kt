/*
 * Decides whether a drag belongs to the drawer or to scrollable children under the finger. At the
 * press, onTouchDown records two flags, using the drawer when it is visible and the content
 * otherwise: whether the touched children can no longer scroll in the drawer's direction, and
 * whether a child there scrolls at all. The constructor flags can force the second flag on. At the
 * first drag, onTouchDrag combines these flags with the drag direction and returns false only for
 * an edge start.
 */
package app.personal.drawer

import android.view.MotionEvent
import app.util.AppUtils
import kotlin.math.abs

class DrawerTouchFilter(
    private val host: DrawerHost,
    private val startOpenAllowed: Boolean = false,
    private val startCloseAllowed: Boolean = false
) : TouchCallback {

    /**
     * True when, at the last press, the touched children could not scroll further in the direction
     * chosen by drawer side and visibility.
     */
    private var edgeStart = false

    private var insideDrawer = false

    private val drawerLayout get() = host.getDrawerLayout()

    private val drawerView get() = host.getDrawerView()

    private val contentView get() = host.getContentView()

    private val isRightDrawer get() = host.isDrawerOnRight()

    override fun onTouchDown(event: MotionEvent): Boolean {
        // 按下时记录子View在抽屉方向上的可滚动状态
        edgeStart = if (drawerLayout.isDrawerVisible(drawerView)) {
            if (isRightDrawer) {
                !AppUtils.canScrollInChildren(drawerView, -1, event.rawX, event.rawY)
            } else {
                !AppUtils.canScrollInChildren(drawerView, 1, event.rawX, event.rawY)
            }
        } else {
            if (isRightDrawer) {
                !AppUtils.canScrollInChildren(contentView, 1, event.rawX, event.rawY)
            } else {
                !AppUtils.canScrollInChildren(contentView, -1, event.rawX, event.rawY)
            }
        }
        // When the start flag for the current state is set, this is true whatever the children can
        // do.
        insideDrawer = if (drawerLayout.isDrawerVisible(drawerView)) {
            startCloseAllowed || AppUtils.canScrollAnyDirection(
                drawerView,
                event.rawX,
                event.rawY
            )
        } else {
            startOpenAllowed || AppUtils.canScrollAnyDirection(
                contentView,
                event.rawX,
                event.rawY
            )
        }
        return false
    }

    override fun onTouchDrag(
        startEvent: MotionEvent,
        event: MotionEvent,
        dx: Float,
        dy: Float
    ): Boolean {
        // A zero horizontal step shows no direction, so it returns true without consulting the
        // press state.
        if (dx == 0f) return true
        // dx follows GestureDetector's sign, which is positive when the finger moves left. For
        // example, with a closed left drawer, dx 5 makes isOpen true.
        val isOpen = if (drawerLayout.isDrawerVisible(drawerView)) {
            if (isRightDrawer) {
                dx >= 0f
            } else {
                dx <= 0f
            }
        } else {
            if (isRightDrawer) {
                dx <= 0f
            } else {
                dx >= 0f
            }
        }
        if (isOpen) {
            return true
        }
        // Returns false only for an edge start where either no child scrolls at the touch point or
        // the move is mostly horizontal. For example, dx 10 with dy 3 qualifies because 10 > 7.5,
        // while dx 10 with dy 5 (threshold 12.5) does not.
        if (edgeStart && (!insideDrawer || abs(dx) > abs(dy) * 2.5f)) {
            return false
        }
        return true
    }
}

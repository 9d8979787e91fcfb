/*
 * Wraps a RefreshNestedScrollView in the drag-to-refresh base and gives it a custom head indicator
 * for the start edge, a 30 dp minimum trigger distance and a background color. The inner view is
 * stored in scrollView when the base asks for it through createOriginView. The view-swapping
 * methods forward to that view and do nothing while it is null.
 */
package com.prilanor.android.module.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.view.drag.DragLoadingLayout
import app.ui.effect.ViewUtils2
import app.ui.pullrefresh.LayoutFooterRunnable
import app.ui.pullrefresh.MonkeyPullHead
import com.prilanor.android.module.common.R
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.draglib.Mode

class DpDragRefreshNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    DragToRefreshBase<RefreshNestedScrollView>(context, attrs) {
    /**
     * Posts LayoutFooterRunnable to the inner view's queue, so it runs after the current pass
     * instead of inline.
     */
    fun postLayout() {
        scrollView?.run {
            post(LayoutFooterRunnable(this))
        }
    }

    /**
     * Only the start edge gets MonkeyPullHead; every other mode keeps the base indicator.
     */
    override fun createIndicator(mode: Mode): DragLoadingLayout {
        return if (Mode.Start == mode) MonkeyPullHead(context, mode, defaultOrientation, this)
        else super.createIndicator(mode)
    }

    /**
     * Runs after every layout pass, so the 30 dp threshold is applied again each time.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        setMinTriggerDis(ViewUtils2.dpToPx(context, 30f))
    }

    init {
        setDragBackground(resources.getDrawable(R.color.background_color))
    }

    var scrollView: RefreshNestedScrollView? = null

    override fun createOriginView(context: Context, attrs: AttributeSet?): RefreshNestedScrollView {
        scrollView = RefreshNestedScrollView(context, attrs)
        return scrollView!!
    }

    fun setStateView(customView: View) {
        scrollView?.setStateView(customView)
    }

    fun setEmptyView(customView: View) {
        scrollView?.setEmptyView(customView)
    }

    fun setLoadingView(customView: View) {
        scrollView?.setLoadingView(customView)
    }
}

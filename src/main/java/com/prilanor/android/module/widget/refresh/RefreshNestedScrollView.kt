/*
 * A NestedScrollView that places every child inside one inner FrameLayout. This keeps the scroll
 * view at a single direct child while content, empty, loading and state views sit next to each
 * other. Extra views are added hidden and shown one at a time with showOnly. The set methods hand
 * the actual swap to runnables posted on the view's queue.
 */
package com.prilanor.android.module.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import app.ui.pullrefresh.AttachFooterRunnable
import app.ui.pullrefresh.AttachHeaderRunnable
import app.ui.pullrefresh.ReplaceHeaderRunnable

class RefreshNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    NestedScrollView(context, attrs, defStyleAttr) {
    @JvmField
    val container = FrameLayout(context)
    @JvmField
    var content: View? = null
    @JvmField
    var emptyView: View? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var stateView: View? = null

    /**
     * 往内部自定义Layout添加一个隐藏的子布局，匹配父布局宽度
     */
    fun addHiddenChild(customLayout: FrameLayout, customView: View) {
        with(customView) {
            visibility = View.GONE
            // Width matches the parent. Height is this view's current height, so it is 0 before
            // the first layout.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this@RefreshNestedScrollView.height)
        }
        // Because it is added as GONE, the view takes no layout space until showOnly reveals it.
        customLayout.addView(customView)
    }

    /**
     * Each child goes into container and becomes content, so content holds the most recently added
     * one. Container is attached to the scroll view only on the first call, while it has no
     * parent, which keeps NestedScrollView at its one allowed direct child.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        content = child
        container.addView(child, index, params)
        if (container.parent == null) super.addView(container, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * 隐藏其他所有子布局，只显示传入的View
     */
    fun showOnly(customLayout: FrameLayout, customView: View?) {
        // Returns without change when the view is null, is not inside container, or is already
        // visible. Otherwise, with children [content, empty, loading] and empty passed, content
        // and loading become GONE and empty becomes VISIBLE.
        customView ?: return
        if (-1 == container.indexOfChild(customView)) return
        if (View.VISIBLE == customView.visibility) return
        if (customLayout.childCount > 0) {
            for (i in 0 until customLayout.childCount) {
                val child = customLayout.getChildAt(i)
                child.visibility = if (child == customView) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each setter skips a view equal to the one already recorded. Otherwise it posts the swap, so
     * the swap runs on the UI thread after pending work: state views go through
     * ReplaceHeaderRunnable, empty views through AttachHeaderRunnable and loading views through
     * AttachFooterRunnable.
     */
    fun setStateView(customView: View) {
        if (customView == this.stateView) return//状态相同，不切换
        post(ReplaceHeaderRunnable(this, customView))
    }

    /**
     * 设置无数据的视图
     */
    fun setEmptyView(customView: View) {
        if (customView == this.emptyView) return//状态相同，不切换
        post(AttachHeaderRunnable(this, customView))
    }

    /**
     * 加载的loadingview
     */
    fun setLoadingView(customView: View) {
        if (customView == this.loadingView) return//状态相同，不切换
        post(AttachFooterRunnable(this, customView))
    }
}

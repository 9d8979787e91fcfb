/*
 * Sets horizontal gaps for grid cells of one chosen view type: a first-column cell gets the full
 * span on its left and half on its right, a last-column cell gets the reverse, and inner cells get
 * half on each side. Pre-layout passes, a missing adapter and other view types leave the offsets
 * unchanged.
 */
package app.identify.gms

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val horizontalSpan: Int,
    private val viewType: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (state.isPreLayout) return

        val adapter = parent.adapter
        if (adapter == null) return

        val itemPosition = parent.getChildAdapterPosition(view)
        val type = adapter.getItemViewType(itemPosition)

        if (type != viewType) {
            return
        }

        val gridLayoutManager = parent.layoutManager as GridLayoutManager

        // 计算列数
        val spanCount = gridLayoutManager.spanCount

        // With horizontalSpan 10, half is 5, so a first-column cell gets 10 on the left and 5 on
        // the right.
        val half = horizontalSpan / 2

        if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, spanCount) == 0) {
            outRect.set(horizontalSpan, 0, half, 0) // 左边
        } else if (gridLayoutManager.spanSizeLookup.getSpanIndex(itemPosition, spanCount) == spanCount - 1) {
            outRect.set(half, 0, horizontalSpan, 0) // 右边
        } else {
            outRect.set(half, 0, half, 0) // 中间
        }
    }
}

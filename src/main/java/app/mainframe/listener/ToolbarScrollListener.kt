/*
 * Adds up horizontal scroll of the tool list in a shared FloatRef and turns it into the
 * indicator's x translation.
 */
package app.mainframe.listener

import androidx.recyclerview.widget.RecyclerView
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment
import kotlin.jvm.internal.Ref

/**
 * 监听工具栏滑动 更新指示器位移
 */
class ToolbarScrollListener(
    val scrollOffsetRef: Ref.FloatRef,
    val fragment: MainTplListFragment,
    val indicatorTravel: Float
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The sum lives outside the listener, so it has to start at 0 when the list is at its
        // start.
        scrollOffsetRef.element += dx
        val location = scrollOffsetRef.element
        val fragment = fragment
        val f: Float = location / fragment.toolsIndicatorOffset
        // With toolsIndicatorOffset 200 and a sum of 100, f is 0.5 and the indicator moves
        // indicatorTravel × 0.5. When f is outside 0 to 1, the last position is kept.
        if (0.0 <= f && f <= 1.0) {
            fragment.binding.toolsIndicator.translationX = (indicatorTravel * f)
        }
    }
}

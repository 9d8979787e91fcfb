/*
 * Runnable that letterboxes the freeze-frame render surface by setting margins from its aspect
 * ratio. It reads the visible window frame of the render area and that container's ratio, width
 * and height. Ratios above 1 give a top offset and other ratios give left and right offsets. The
 * offsets are written into the container's margin layout params. It needs the fragment view to
 * exist and the container to be measured when it runs.
 */
package app.editing.freeze

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.ui.effect.ViewUtils2
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.freeze.FragmentFreezeFrame
import kotlin.math.max

class SurfaceLayoutTask(val frame: FragmentFreezeFrame) : Runnable {
    override fun run() {
        val rect: Rect = ViewUtils2.getWindowVisibleFrame(
            frame.requireView().findViewById<View>(R.id.media_surface_render_area))
        var top = 0
        var left = 0
        val ratio =
            frame.view!!.findViewById<SurfaceContainer>(R.id.media_surface_render_area).ratio
        val width = frame.view!!.findViewById<SurfaceContainer>(R.id.media_surface_render_area).width
        val height = frame.view!!.findViewById<SurfaceContainer>(R.id.media_surface_render_area).height
        // Letterbox the render area: wide content gets a top offset, tall content side margins.
        if (ratio > 1) {
            // A ratio of 2 in an 800 by 1000 area gives content 400 high, so the top offset is
            // (1000 - 400) / 2 = 300.
            top = ((height - width / ratio).toInt()) / 2
        } else {
            // A ratio of 0.5 with height 1000 in a 1080-wide visible frame gives content 500 wide,
            // so each side gets (1080 - 500) / 2 = 290.
            left = ((rect.width() - height * ratio).toInt()) / 2
        }
        val layoutParams =
            frame.view!!.findViewById<SurfaceContainer>(R.id.media_surface_render_area).layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // Negative offsets, where the content is larger than the area, are clamped to 0. The
            // top offset is added to the existing top margin, while the left and right margins are
            // replaced.
            marginLayoutParams.setMargins(
                max(left, 0),
                marginLayoutParams.topMargin + max(top, 0),
                max(left, 0),
                marginLayoutParams.bottomMargin
            )
        }
    }
}

/*
 * A horizontal, end-side loading view for a DragLayout, whose content comes from the banner footer
 * layout inflated into itself.
 */
package app.mainframe.floatnav

import android.content.Context
import android.view.LayoutInflater
import app.view.drag.DragLayout
import app.view.drag.DragLoadingLayout
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import com.selvinor.SelneLio.R

class BannerFooterView(context: Context, dragLayout: DragLayout<*>?) :
    DragLoadingLayout(context, Mode.End, Orientation.HORIZONTAL, dragLayout) {

    /**
     * Passing this as the root attaches the inflated views as this view's children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.item_banner_footer, this)
    }
}

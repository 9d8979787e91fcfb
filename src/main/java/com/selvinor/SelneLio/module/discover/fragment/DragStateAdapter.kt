package com.selvinor.SelneLio.module.discover.fragment

import com.prilanor.android.view.draglib.Mode
import app.common.core.widget.drag.DragListener

/*空实现的拖拽监听*/
class DragStateAdapter : DragListener {
    /**
     * Reports no mode and a zero view size; every drag callback does nothing.
     */
    override val mode: Mode?
        get() = null
    override val viewSize: Int
        get() = 0

    override fun onDragStart(mode: Mode?) {

    }

    override fun onDragEnd(mode: Mode?) {

    }

    override fun onDragProgress(progress: Float, mode: Mode?) {

    }

}

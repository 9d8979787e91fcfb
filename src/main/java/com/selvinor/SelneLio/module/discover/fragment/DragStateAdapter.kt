/*
 * Satisfies DragListener while doing nothing: it reports a null mode and a zero view size, and its
 * three drag callbacks have empty bodies.
 */
package com.selvinor.SelneLio.module.discover.fragment

import com.prilanor.android.view.draglib.Mode
import app.common.core.widget.drag.DragListener

/*空实现的拖拽监听*/
class DragStateAdapter : DragListener {
    override fun getMode(): Mode? = null
    override fun getViewSize(): Int = 0

    override fun onDragStart(mode: Mode?) {

    }

    override fun onDragEnd(mode: Mode?) {

    }

    override fun onDragProgress(progress: Float, mode: Mode?) {

    }

}

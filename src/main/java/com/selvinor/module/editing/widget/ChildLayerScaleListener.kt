/*
 * Passes the timescale view the change between consecutive animated Float values, keeping the
 * previous value in the shared lastValue.
 */
package com.selvinor.module.editing.widget

import com.selvinor.module.editing.widget.timescale.EditTimescaleView
import app.util.AppUtils
import com.selvinor.module.editing.R
import kotlin.jvm.internal.Ref

internal class ChildLayerScaleListener(private val container: EditContainer, private val lastValue: Ref.FloatRef) :
    (Any) -> Unit {
    override fun invoke(it: Any) {
        container.findViewById<EditTimescaleView>(R.id.etvScale).onTimeChanged(
            (it as Float) - lastValue.element, null, false, false
        )
        // With values 0.3 then 0.5, the view receives 0.2.
        lastValue.element = it as Float
    }
}

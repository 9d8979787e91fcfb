/*
 * Takes a finished thumbnail bitmap, stores it in the next unfilled slice of the shared draw info
 * and asks the view to redraw.
 */
package editing.cover.thumb

import android.graphics.Bitmap
import com.prilanor.android.data.ValueCallback
import com.selvinor.module.editing.design.cover.EditCoverThumbView
import kotlin.jvm.internal.Ref

class CoverThumbCallback(@JvmField val index: Int, @JvmField val counter: Ref.IntRef, @JvmField val thumbs: EditCoverThumbView.TrackDrawInfo, @JvmField val view: EditCoverThumbView) : ValueCallback<Any> {

    override fun onComplete(o: Any?) {
        val bitmap = o as Bitmap?
        if (index > counter.element) {
            thumbs.slices[counter.element].bitmap = bitmap
            view.postInvalidate()
            ++counter.element
        }
    }
}

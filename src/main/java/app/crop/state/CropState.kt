package app.crop.state

import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import com.prilanor.android.view.common.editcrop.CropAttr

class CropState {

    val clipPath = Path()

    val baseRect = Rect()

    val boundsF = RectF()

    /**
     * Reading attr, cropRect or lastRect before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attr: CropAttr

    lateinit var cropRect: Rect

    lateinit var lastRect: Rect

    /** The view's rect (the same rect as cropRect): the crop rect is fitted inside it. */
    var viewRect: Rect
        get() = cropRect
        set(value) {
            cropRect = value
        }

    /** The bitmap's own rect (the same rect as lastRect). */
    var bitmapRect: Rect
        get() = lastRect
        set(value) {
            lastRect = value
        }

    val viewRectF: RectF get() = boundsF
}

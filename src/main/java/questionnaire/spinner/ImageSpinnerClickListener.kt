/*
 * Forwards a click on an image spinner item to the spinner's listener with the stored view,
 * position and item. Nothing happens while the listener is null.
 */
package questionnaire.spinner

import android.view.View
import com.prilanor.android.module.questionnaire.weight.spinner.ImageSpinner
import kotlin.jvm.internal.Ref

class ImageSpinnerClickListener(
    private val spinner: ImageSpinner,
    private val ref: View,
    private val position: Int,
    private val item: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        spinner.listener?.onItemClick(ref, position, item)
    }
}

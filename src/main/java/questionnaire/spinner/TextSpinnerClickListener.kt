/*
 * Forwards a click on a text spinner item to the spinner's listener. The view is read from the Ref
 * holder at click time, and a null listener skips the call.
 */
package questionnaire.spinner

import android.view.View
import com.prilanor.android.module.questionnaire.weight.spinner.TextSpinner
import kotlin.jvm.internal.Ref

class TextSpinnerClickListener(
    private val spinner: TextSpinner,
    private val ref: Ref.ObjectRef<View>,
    private val position: Int,
    private val item: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        spinner.listener?.onItemClick(ref.element, position, item)
    }
}

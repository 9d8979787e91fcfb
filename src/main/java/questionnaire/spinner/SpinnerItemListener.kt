/*
 * Callbacks a spinner uses to report item changes, which may carry a null item, and item clicks.
 */
package questionnaire.spinner

import android.view.View

interface SpinnerItemListener {

    fun onItemChanged(view: View, position: Int, item: Any?)

    fun onItemClick(view: View, position: Int, item: Any)
}

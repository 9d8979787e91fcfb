/*
 * Exposes the length limit to Kotlin as a top-level function; Java calls it as
 * TextLimits.limitInputLength.
 */
@file:JvmName("TextLimits")

package app.text

import android.widget.EditText
import android.widget.TextView

/** See [PhoneValidator.setupLengthLimit]. */
fun limitInputLength(
    editText: EditText?,
    limitView: TextView?,
    max: Int,
    listener: TextChangeHelper.LimitListener?
) {
    PhoneValidator.setupLengthLimit(editText, limitView, max, listener)
}

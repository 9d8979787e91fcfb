/*
 * Declares a vertical LinearLayout with a listener slot and 6 dp spacing; nothing here adds
 * children or reads either property.
 */
package com.prilanor.android.module.questionnaire.weight.spinner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import questionnaire.spinner.SpinnerItemListener
import app.ui.effect.ViewUtils2

class TextSpinner @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr, 0) {

    init {
        orientation = VERTICAL
    }

    var listener: SpinnerItemListener? = null

    var space = ViewUtils2.dpToPx(context, 6f)
}

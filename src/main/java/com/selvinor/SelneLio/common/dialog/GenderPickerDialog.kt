/*
 * Dialog that shows the gender picker layout; onGenderSelected is a nullable callback that takes
 * an Int.
 */
package com.selvinor.SelneLio.common.dialog

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R

class GenderPickerDialog(component: ViewComponent) : LocalDialogBase(component) {
    @JvmField
    var onGenderSelected: ((Int) -> Unit)? = null

    init {
        requestFeatures(false, true, true, .5f, R.style.PopAnim)
        setContentView(R.layout.dialog_gender_picker)
    }
}

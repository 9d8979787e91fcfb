/*
 * Dialog with year, month and day wheels driven by a DatePicker. The wheel fields are injected
 * views. onViewCreated hands them to the picker, and getDateValues then reads the current
 * selection. The picker is created lazily from the dialog's context.
 */
package com.selvinor.SelneLio.common.dialog

import android.view.View
import android.widget.TextView
import app.picker.date.DatePicker
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R
import com.prilanor.android.view.common.wheel.WheelTextView

class DatePickerDialog(component: ViewComponent) : LocalDialogBase(component) {
    @JvmField
    var onDateSelected: ((date: String) -> Unit)? = null
    @BindView
    lateinit var tvTitle: TextView
    @BindView
    lateinit var year: WheelTextView
    @BindView
    lateinit var month: WheelTextView
    @BindView
    lateinit var day: WheelTextView
    val datePicker: DatePicker by lazy { DatePicker(context) }

    init {
        requestFeatures(false, true, true, .5f, R.style.PopAnim)
        setContentView(R.layout.dialog_date_picker)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // The wheels are lateinit, so this must run once they are bound; reading them earlier
        // throws UninitializedPropertyAccessException.
        datePicker.setupWheels(year, month, day)
    }

    /**
     * The array always holds the year, month and day, in that order, as the picker reports them.
     */
    fun getDateValues(): IntArray {
        return intArrayOf(
            datePicker.selectedYear,
            datePicker.selectedMonth,
            datePicker.selectedDay
        )
    }
}

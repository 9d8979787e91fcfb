/*
 * Opens the birth date picker preset from the tvBirth text. A value that splits on hyphens into
 * exactly three parts is posted as that date; anything else posts 1980, 1, 1. The picker is then
 * shown.
 */
package com.prilanor.android.module.account.edit

import android.view.View
import android.widget.TextView
import app.ui.helper.picker.SetDatePickerRunnable
import com.prilanor.android.module.account.R
import widget.click.MethodExecutor

internal class DatePickerAction(private val listener: DatePickerClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      datePicker
      // For example, 1990-05-20 gives 1990, 5 and 20. toInt throws NumberFormatException when a
      // part is not an integer.
      val date = (view?.findViewById<View>(R.id.tvBirth) as TextView).text.toString().split("-")
      if (date.size == 3) {
        datePicker.post(SetDatePickerRunnable(datePicker, date[0].toInt(), date[1].toInt(), date[2].toInt()))
      }else {
        datePicker.post(SetDatePickerRunnable(datePicker, 1980, 1, 1))
      }
      this.datePicker.show()
      return null
    }
  }
}

/*
 * Opens the region picker preset from the tvRegion text split on the middle dot. With at least two
 * parts, the first two are posted as the selection; otherwise two empty strings are. The picker is
 * then shown.
 */
package com.prilanor.android.module.account.edit

import android.view.View
import android.widget.TextView
import app.ui.helper.picker.RegionSelectRunnable
import com.prilanor.android.module.account.R
import widget.click.MethodExecutor

internal class RegionPickerAction(private val listener: RegionPickerClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      regionPicker
      // For example, A·B·C gives A and B, and C is dropped; text without a middle dot yields one
      // part and takes the empty branch.
      val location = (view?.findViewById<View>(R.id.tvRegion) as TextView).text.toString().split("\u00b7")
      if(location.size>=2) {
        regionPicker.post(RegionSelectRunnable(regionPicker, location[0], location[1], null))
      }else {
        regionPicker.post(RegionSelectRunnable(regionPicker, "", "", null))
      }
      this.regionPicker.show()
      return null
    }
  }
}

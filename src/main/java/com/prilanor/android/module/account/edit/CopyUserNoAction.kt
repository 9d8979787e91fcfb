/*
 * Copies the text shown in tvUserNo to the clipboard through KeyboardUtils using appContext, then
 * shows the copy_success string as a toast.
 */
package com.prilanor.android.module.account.edit

import android.view.View
import android.widget.TextView
import app.handler.KeyboardUtils
import com.prilanor.android.module.account.R
import widget.click.MethodExecutor

internal class CopyUserNoAction(private val listener: CopyUserNoClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      // The cast throws if view is null or has no tvUserNo.
      KeyboardUtils.copyToClipboard(appContext,(view?.findViewById<View>(R.id.tvUserNo) as TextView).text.toString())
      showToast(getAppString(R.string.copy_success))
      return null
    }
  }
}

/*
 * Completion callback that re-enables the target view for any serializable value, including null.
 */
package com.prilanor.android.module.extension.view

import android.view.View
import com.prilanor.android.data.ValueCallback
import java.io.Serializable

class JumpEnableCallback(val targetView:View) : ValueCallback<Serializable> {
  override fun onComplete(value: Serializable?) {
     targetView.isEnabled = true
  }
}

/*
 * Replaces the profile background once the guarded click runs: it builds a 375 by 126 size through
 * AppUtils.dpToPx and a dialog title, then passes both to userInfoController.modifyBackground.
 */
package com.prilanor.android.module.account.edit

import app.view.common.AppResources
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.account.R
import widget.click.MethodExecutor
import app.util.AppUtils

internal class BackgroundModifyAction(private val listener: BackgroundModifyClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      // The !! throws NullPointerException when the pager has no userInfoController.
      val bizContext = userInfoController!!
      val banner = Size2D(AppUtils.dpToPx(375),AppUtils.dpToPx(126))
      val title = AppResources.getString(R.string.account_replace_background_dialog_title)
      bizContext.modifyBackground(banner, title)
      return null
    }
  }
}

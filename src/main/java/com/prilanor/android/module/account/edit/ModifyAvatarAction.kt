/*
 * Handles the avatar tap by calling dismiss on the pager's userInfoController, throwing
 * NullPointerException when that controller is null.
 */
package com.prilanor.android.module.account.edit

import widget.click.MethodExecutor

internal class ModifyAvatarAction(private val listener: ModifyAvatarClickListener,
name : String) : MethodExecutor(name) {

  override fun invoke(): Any? {
    with(listener.pager) {
      userInfoController!!.dismiss()
      return null
    }
  }
}

package com.prilanor.android.module.account.edit

import widget.click.e_2

internal class ModifyAvatarAction(private val listener: ModifyAvatarClickListener,
name : String) : e_2(name) {

  override fun a(): Any? {
    with(listener.pager) {
      // The !! throws NullPointerException if userInfoController is null when the avatar is
      // tapped.
      userInfoController!!.dismiss()
      return null
    }
  }
}

/*
 * A named click condition whose check passes exactly when owner.fragment.checkLoggedIn returns
 * true for the stored action.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

internal class VipIconLoggedInCheck(private val owner: ByVipClickListener, name: String, private val action: ClickAction) : ActionCondition(name) {
  override fun check(): Boolean = owner.fragment.checkLoggedIn(action)
}

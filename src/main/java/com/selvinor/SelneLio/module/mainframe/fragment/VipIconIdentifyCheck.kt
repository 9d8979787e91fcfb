package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

/**
 * The identify condition, held in slot 1 after the login check.
 */
internal class VipIconIdentifyCheck(private val owner: ByVipClickListener, name: String, private val action: ClickAction) : ActionCondition(name) {
  override fun check(): Boolean = owner.fragment.checkIdentify(action)
}

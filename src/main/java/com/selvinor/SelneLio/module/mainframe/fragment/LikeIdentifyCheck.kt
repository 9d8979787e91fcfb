/*
 * Condition that defers the pending likes action to the fragment's checkIdentify and returns its
 * answer.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

internal class LikeIdentifyCheck(private val owner: LikeClickListener, name: String, private val action: ClickAction) : ActionCondition(name) {
  override fun check(): Boolean = owner.fragment.checkIdentify(action)
}

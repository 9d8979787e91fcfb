/*
 * Condition that hands the pending scan action to the fragment's checkLightClick and returns its
 * result unchanged.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

internal class ScanningLightCheck(private val owner: ScanningClickListener, name: String, private val action: ClickAction) : ActionCondition(name) {
  override fun check(): Boolean = owner.fragment.checkLightClick(action)
}

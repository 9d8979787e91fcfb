/*
 * Gates the drafts click on login by delegating to the fragment's checkLoggedIn with the pending
 * action.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.ActionCondition
import widget.click.ClickAction

internal class DraftLoginCheck(private val owner: DraftClickListener, name: String, private val action: ClickAction) : ActionCondition(name) {
  override fun check(): Boolean = owner.fragment.checkLoggedIn(action)
}

/*
 * Handles a debounced click on the agent entry by building a ClickAction with AgentAction as its
 * task and one login condition. It then calls the fragment's pre-click hook and executes the
 * action. The post-click hook runs only when execute returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener

internal class AgentClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : DebouncedClickListener() {
  override fun onSingleClick(view: View?) {
    val conditions = arrayOfNulls<ActionCondition>(1)
    val clickAction = ClickAction(fragment, view, "", emptyArray<String>(), conditions, AgentAction(this, "onAgentClicked"), false)
    // The condition is created after the ClickAction because it needs that action as a constructor
    // argument.
    conditions[0] = AgentLoginCheck(this, "checkLoggedIn", clickAction)
    fragment.onPreClick(clickAction)
    if (clickAction.execute(true)) fragment.onPostClick(clickAction)
  }
}

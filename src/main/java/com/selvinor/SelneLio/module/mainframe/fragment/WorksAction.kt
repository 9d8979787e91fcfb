/*
 * Starts WorksActivity from the fragment with no arguments once the guarded works click action
 * runs its task.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity
import widget.click.MethodExecutor

internal class WorksAction(private val owner: WorksClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    fragment.dispatchActivityWithArgs<java.io.Serializable>(WorksActivity::class.java, null)
    return null
  }
}

/*
 * Opens the user's drafts by first posting the "my_Draft" event through the fragment, then
 * starting UserDraftActivity with no arguments.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.selvinor.SelneLio.module.draft.UserDraftActivity
import widget.click.MethodExecutor

internal class DraftAction2(private val owner: DraftClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    fragment.postEvent("my_Draft")
    fragment.dispatchActivityWithArgs<java.io.Serializable>(UserDraftActivity::class.java, null)
    return null
  }
}

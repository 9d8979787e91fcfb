/*
 * Handles the add-local-cover button by asking the fragment's callback for a back click.
 */
package com.selvinor.module.editing.design.cover

import widget.click.MethodExecutor

class AddLocalCoverAction(
    val outer: AddLocalCoverClickListener,
    name: String):MethodExecutor(name){
  override fun invoke(): Any? {
    outer.fragment.callback!!.onBackClick()
    return null
  }
}

/*
 * Handles the add-style button by passing it to the fragment callback's onStyleClick.
 */
package com.selvinor.module.editing.design.cover

import widget.click.MethodExecutor

class AddStyleAction(
    val outer: AddStyleClickListener,
    name: String):MethodExecutor(name){
    override fun invoke(): Any? {
        outer.fragment.callback!!.onStyleClick()
        return null
    }
}

/*
 * Backs out of the cover edit and reports onConfirm(false) to the callback.
 */
package com.selvinor.module.editing.design.cover

import widget.click.MethodExecutor

class CancelAction(
    val outer: CancelClickListener,
    name: String):MethodExecutor(name){
    override fun invoke(): Any? {
        // Restores the tab saved in the original cover; when that cover is null the tab is left as
        // is.
        outer.fragment.originalCover?.let { outer.fragment.switchShowTab(it.useFrameCover, false) }
        outer.fragment.callback!!.onConfirm(false)
        return null
    }
}

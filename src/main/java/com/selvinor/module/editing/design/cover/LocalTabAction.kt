/*
 * Shows the local-cover tab, then reports the change to the callback with whether FileUtils finds
 * the local cover path.
 */
package com.selvinor.module.editing.design.cover

import app.file.util.FileUtils
import widget.click.MethodExecutor

class LocalTabAction(
    val outer: LocalTabClickListener,
    name: String):MethodExecutor(name){
    override fun invoke(): Any? {
        // switchShowTab(false, true) selects the local tab, unlike the frame tab's (true, true).
        outer.fragment.switchShowTab(false, true)
        outer.fragment.callback!!.onTabChanged(false, FileUtils.pathExists(outer.fragment.localCoverPath))
        return null
    }
}

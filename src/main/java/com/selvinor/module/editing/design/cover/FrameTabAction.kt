/*
 * Shows the frame-cover tab, then tells the callback, with a flag for whether FileUtils finds the
 * local cover path.
 */
package com.selvinor.module.editing.design.cover

import app.file.util.FileUtils
import widget.click.MethodExecutor

class FrameTabAction(
    val outer: FrameTabClickListener,
    name: String):MethodExecutor(name){
    override fun invoke(): Any? {
        outer.fragment.switchShowTab(true, true)
        // The second argument is true only when FileUtils.pathExists reports the local cover path
        // as present.
        outer.fragment.callback!!.onTabChanged(true, FileUtils.pathExists(outer.fragment.localCoverPath))
        return null
    }
}

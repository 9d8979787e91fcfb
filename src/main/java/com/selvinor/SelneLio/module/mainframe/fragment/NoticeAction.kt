/*
 * Reports a message-tab click to TabButtonTracker, then asks the fragment's notice API to open the
 * notice page for its component; invoke always returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.AspectAction
import com.selvinor.SelneLio.track.TabType
import app.track.TabButtonTracker

class NoticeAction(private val listener: NoticeClickListener, name: String) : AspectAction(name) {
    override fun invoke(): Any? {
        listener.fragment.let {
            TabButtonTracker.reportTabButtonClick(it.component, TabType.MESSAGE)
            // The `!!` means this throws if the fragment has no notice API when the click reaches
            // the action.
            it.noticeAPI!!.forwardNoticePage(it.component)
        }
        return null
    }
}

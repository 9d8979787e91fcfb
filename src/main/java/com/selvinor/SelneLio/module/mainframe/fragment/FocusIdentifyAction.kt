/*
 * Executor for the focus click's ClickAction; invoke2 calls onFocusClicked on the listener's
 * fragment and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.MethodExecutor

class FocusIdentifyAction : MethodExecutor {
    val listener: FocusIdentifyListener

    constructor(listener: FocusIdentifyListener, name: String?) : super(name) {
        this.listener = listener
    }

    override fun invoke2(): Any? {
        listener.fragment.onFocusClicked()
        return null
    }
}

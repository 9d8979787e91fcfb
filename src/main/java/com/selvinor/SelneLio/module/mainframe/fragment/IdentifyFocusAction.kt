/*
 * Executor for IdentifyFocusListener's ClickAction; invoke2 calls the fragment's onFocusClicked
 * and returns null, as FocusIdentifyAction does.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import widget.click.MethodExecutor

class IdentifyFocusAction : MethodExecutor {
    val listener: IdentifyFocusListener

    constructor(listener: IdentifyFocusListener, name: String?) : super(name) {
        this.listener = listener
    }

    override fun invoke2(): Any? {
        listener.fragment.onFocusClicked()
        return null
    }
}

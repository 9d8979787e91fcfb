/*
 * Executor attached to the login ClickAction; invoke2 only requires the listener's fragment to be
 * non-null, throwing otherwise, and returns null.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import java.util.Objects
import widget.click.MethodExecutor

class LoginClickAction : MethodExecutor {
    val listener: LoginClickListener

    constructor(listener: LoginClickListener, name: String?) : super(name) {
        this.listener = listener
    }

    override fun invoke2(): Any? {
        Objects.requireNonNull(this.listener.fragment)
        return null
    }
}

/*
 * On each call to onSingleClick, runs forwardAccountVerify through a new VerifyAction. The
 * condition array is empty, so none() returns true and the action always runs. The invoked flag
 * guards only this fresh executor, so it never blocks a later click.
 */
package com.prilanor.android.module.account.manager

import android.view.View
import widget.click.ActionCondition
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor

internal class VerifyClickListener(val activity: AccountCancelActivity) :
    DebouncedClickListener() {
    override fun onSingleClick(v: View) {
        val executor: MethodExecutor = VerifyAction(this, "forwardAccountVerify")
        val conditions = arrayOf<ActionCondition>()
        val passed = conditions.none { condition -> !condition.check() }
        if (passed) {
            if (!executor.invoked) {
                executor.invoked = true
                executor.result = executor.invoke()
            }
        }
    }
}

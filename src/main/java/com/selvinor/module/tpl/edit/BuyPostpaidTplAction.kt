/*
 * A function object whose invoke() does nothing and returns Unit.
 */
package com.selvinor.module.tpl.edit

object BuyPostpaidTplAction : () -> Unit {

    override fun invoke() {
    }
}

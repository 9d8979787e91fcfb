/*
 * A click action, named by its caller, that makes the owning listener's holder run praise and
 * returns null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

class PraiseTextAction(
    val owner: PraiseClickListener2,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        owner.holder.praise()
        return null
    }
}

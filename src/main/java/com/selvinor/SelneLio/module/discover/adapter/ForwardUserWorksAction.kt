/*
 * Click action whose execution calls forwardUserWorks on the owning listener's holder and always
 * returns null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

class ForwardUserWorksAction(
    val owner: ForwardUserWorksClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        owner.holder.forwardUserWorks()
        return null
    }
}

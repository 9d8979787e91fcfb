package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

/**
 * Item-level forward action that makes the same forwardUserWorks holder call as
 * ForwardUserWorksAction and returns null.
 */
class ForwardUserWorksItemAction(
    val owner: ForwardUserWorksItemClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        owner.holder.forwardUserWorks()
        return null
    }
}

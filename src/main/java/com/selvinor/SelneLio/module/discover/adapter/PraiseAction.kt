/*
 * Guarded action for a praise tap: it calls the VH's praise and returns no value.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

internal class PraiseAction(private val listener: PraiseClickListener, tag: String) : ClickAction(tag) {

    override fun execute(): Any? {
        listener.vh.praise()
        return null
    }

}

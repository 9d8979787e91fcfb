/*
 * Double-tap praise action: it calls the VH's praise through the PraiseClick listener and returns
 * no value.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

internal class PraiseDoubleTapAction(private val listener: PraiseClick, tag: String) : ClickAction(tag) {

    override fun execute(): Any? {
        listener.vh.praise()
        return null
    }

}

/*
 * Action run for the comment click; it calls vh.showComment() and returns null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

class ShowCommentAction(
    @JvmField val listener: CommentClick,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        listener.vh.showComment()
        return null
    }
}

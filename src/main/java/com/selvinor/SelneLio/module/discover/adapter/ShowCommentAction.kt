package com.selvinor.SelneLio.module.discover.adapter

import i0.b.e

class ShowCommentAction(
    @JvmField val listener: CommentClick,
    name: String
) : e(name) {

    /**
     * Delegates to the holder's showComment; the result is always null.
     */
    override fun execute(): Any? {
        listener.vh.showComment()
        return null
    }
}

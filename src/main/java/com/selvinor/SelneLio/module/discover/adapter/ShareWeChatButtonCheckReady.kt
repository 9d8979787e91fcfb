package com.selvinor.SelneLio.module.discover.adapter

import click.guard.ClickCondition
import click.guard.ClickGuard

class ShareWeChatButtonCheckReady(
    val owner: ShareWeChatButtonClickListener,
    name: String,
    val guard: ClickGuard
) : ClickCondition(name) {

    /**
     * The holder decides readiness and receives this condition's guard.
     */
    override fun require(): Boolean {
        return owner.holder.checkReady(guard)
    }
}

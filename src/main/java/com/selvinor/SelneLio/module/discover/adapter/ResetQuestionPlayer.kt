/*
 * Dismisses the choice-question view and restarts the player from position zero; throws if either
 * view is null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter.VH

internal class ResetQuestionPlayer(private val vh: VH) : (() -> Unit) {

    override fun invoke() {
        vh.choiceQuestionView!!.dismiss()
        vh.playerView!!.seekTo(0)
        vh.playerView!!.start2()
    }
}

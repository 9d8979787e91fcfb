/*
 * Picks a collect open type from the VH's video and forwards the collect with it; an ordinary
 * video forwards nothing.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType

internal class CollectAction(private val listener: CollectClickListener, tag: String) : ClickAction(tag) {

    override fun execute(): Any? {
        val vh = listener.vh
        // Template support means an original video with intime enabled; a non-original video with
        // an intime origin id counts as a linked template.
        val isSupportTpl = vh.video.isOriginal && vh.video.enableIntime

        val isLinkTpl = vh.video.isOriginal.not() && vh.video.intimeOriginId.isNullOrEmpty().not()

        // Branches are checked in order, so a topic video wins over props, and props win over
        // templates.
        val openType: VideoOpenType = when {
            vh.video.isTopicVideo() -> SquareOpenType.TplCollect().apply {
                /*话题*/
            }

            !vh.video.propsId.isNullOrEmpty() -> SquareOpenType.PropCollect().apply {
                /*道具*/
            }

            isSupportTpl || isLinkTpl -> SquareOpenType.InTimeCollect().apply {
                /*模版*/
            }

            else -> {
                /*普通视频*/
                return null
            }
        }
        vh.forwardCollect(openType)
        return null
    }

}

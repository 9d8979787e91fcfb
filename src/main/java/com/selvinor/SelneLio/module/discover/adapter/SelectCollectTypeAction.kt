/*
 * Chooses the collection type for the holder's video and passes it to vh.forwardCollect. It picks
 * InTimeCollect for an original with intime enabled or for a copy with an intime origin id,
 * otherwise TplCollect for topic videos, otherwise PropCollect.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.text.TextUtils
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import binding.runtime.ClickAction

class SelectCollectTypeAction(
    @JvmField val listener: RightMakeClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        val vh = listener.holder
        val video = vh.video!!
        val isOriginal = video.isOriginal
        val alt = isOriginal && video.enableIntime
        val inTimeCopy = !isOriginal && !TextUtils.isEmpty(video.intimeOriginId)
        val type: VideoOpenType
        if (!alt && !inTimeCopy) {
            if (video.isTopicVideo) {
                type = SquareOpenType.TplCollect()
            } else {
                // Neither topic nor props video: nothing to open
                if (video.propsId.isNullOrEmpty()) {
                    // For example, a non-original, non-topic video with an empty intimeOriginId
                    // and a null propsId returns here, and forwardCollect is never called.
                    return null
                }
                type = SquareOpenType.PropCollect()
            }
        } else {
            type = SquareOpenType.InTimeCollect()
        }
        vh.forwardCollect(type)
        return null
    }
}

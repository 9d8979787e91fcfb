/*
 * Sets a video page's live badge. Only when the author's profile flag says live does it suspend on
 * the social API, copy the returned live id onto the video, and pick the video or voice animation
 * from isVideoLive; every other path hides the badge and cancels its animation.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.text.TextUtils

import androidx.core.view.isVisible

import com.selvinor.SelneLio.model.MSquareVideo

/**
 * Shows the live badge when the author of [mVideo] is live, hides it otherwise.
 */
suspend fun VideoDetailVerticalAdapter.handleLiving(
    holder: VideoDetailVerticalAdapter.VH,
    mVideo: MSquareVideo
) {
    fun hideLiveUI() {
        holder.tvLive!!.isVisible = false
        holder.lavLive!!.isVisible = false
        holder.lavLive!!.cancelAnimation()
    }
    if (mVideo.userInfo?.isLiving == true) {
        val living = this.communityApi.getIsLiving(mVideo.userId).apply {
            mVideo.liveId = this.liveId
        }
        // The id checked here is the one just copied from the response, so an empty id hides the
        // badge even though the profile flag was set.
        if (!TextUtils.isEmpty(mVideo.liveId)) {
            if (living.isVideoLive) {
                holder.lavLive!!.setAnimation("lottie/anim_video_detail_video_live.json")
            } else {
                holder.lavLive!!.setAnimation("lottie/anim_video_detail_voice_live.json")
            }
            holder.tvLive!!.isSelected = !living.isVideoLive
            holder.lavLive!!.progress = 0f
            holder.lavLive!!.isVisible = true
            holder.tvLive!!.isVisible = true
            holder.lavLive!!.playAnimation()
        } else {
            hideLiveUI()
        }
    } else {
        hideLiveUI()
    }
}

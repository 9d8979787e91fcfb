/*
 * Feed item wrapper whose type string selects its meaning: short video, topic or third-party video
 * ad.
 */
package com.selvinor.SelneLio.model

import app.ad.AdInfo

import java.io.Serializable

class VideoMerge(
    val type: String,//视频类型，用于区分话题和短视频

    shortVideo: MSquareVideo? = null,
    topic: MTopic? = null,
    combineNativeAd: AdInfo? = null,
) :
    Serializable {
    companion object {
        private const val serialVersionUID: Long = -8877
    }

    /**
     * Null arguments become empty instances, so shortVideo and topic are never null, whatever the
     * type.
     */
    var shortVideo: MSquareVideo = shortVideo ?: MSquareVideo()
    var topic: MTopic = topic ?: MTopic()
    val combineNativeAd: AdInfo? = combineNativeAd

    fun isShortVideo(): Boolean {
        return type == "shortVideo"
    }

    /**
     * A "thirdVideoAd" item without an ad object is not treated as an ad.
     */
    fun isThirdVideoAd():Boolean{
        return type == "thirdVideoAd" && combineNativeAd !=null
    }

    fun isTopic(): Boolean {
        return type == "topic"
    }
}

/*
 * Posts a PlayVideo event for a square video when invoked as a callback. Its duration includes any
 * attached explanation video, and the position is read from a shared Ref at call time. Question
 * videos add a question type, and internal or combined native ads add banner fields.
 */
package com.selvinor.SelneLio.track

import app.track.VideoInteractionTracker
import com.prilanor.android.module.community.view.question.QuestionType
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.round

class VideoPlayerTrackController(
    private val video: MSquareVideo, private val autoPlay: Boolean, private val videoPosition: Ref.LongRef
) : () -> Unit {

    override fun invoke() {
        val properties = mutableMapOf<String, Serializable?>()
        // When an explanation video exists, its duration is added so the reported length covers
        // both clips.
        val videoDuration = video.duration + if (video.hasExplainVideo()) video.explainVideo.duration else 0f


        // The total is multiplied by 1000, truncated to a Long, then divided by 1000 and rounded;
        // for example, 12.4996 becomes 12499 and then 12.
        properties["video_duration"] = round((videoDuration * 1000).toLong() / 1000f).toInt()
        properties["play_type"] = if (autoPlay) "自动播放" else "手动播放" //播放类型
        properties["play_duration"] = if (autoPlay) round((videoDuration * 1000).toLong() / 1000f).toInt() else round(videoPosition.element / 1000f).toInt() //播放时长 0表示未播放
        // Unlike the duration, efficiency depends only on the position, even for auto play.
        properties["is_efficient"] = videoPosition.element >= 3000 //是否有效播放(播放时长3秒)
        // Null for non-question videos; otherwise the type depends on isSingleQuestion.
        properties["question_type"] = video.isQuestionVideo.takeIf { it }?.let { if (video.question.isSingleQuestion) QuestionType.SINGLE else QuestionType.SIMPLE }?.value

        val bannerInfo = mutableMapOf<String, Serializable>()
        // Banner fields use the video's id and brief whenever the video is an internal ad or has a
        // combined native ad.
        if (video.isInternalAd || video.combineNativeAd != null) {
            bannerInfo["banner_id"] = video.id
            bannerInfo["banner_name"] = video.brief
        }
        properties.putAll(bannerInfo)

        VideoInteractionTracker.statisticsAPI.postSensorData(EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, properties))
    }
}

package com.selvinor.SelneLio.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.app.core.ActivityCallback
import common.feature.analytics.point.AnswersExitCallback
import common.feature.analytics.point.NonNullHelper
import java.io.Serializable

/***
 * @description 统计事件上报
 */

object PointEventHelper : NonNullHelper() {
    fun buildVideoParams(video: MSquareVideo): Map<String, Serializable> = mutableMapOf<String, Serializable>(
        "question_id" to video.question.id,
        "question_title" to video.question.problem,
        "question_type" to if (video.question.isSingleQuestion()) QuestionType.SINGLE.value else QuestionType.SIMPLE.value,
        "video_id" to video.id,
        "video_name" to video.brief,
    ).also {
        /**问答视频默认标签 :问答视频*/
        val videoTags = video.tags
        if (videoTags.isEmpty() && video.isQuestionVideo()) {
            videoTags.add("问答视频")
        }
        /**普通视频标签 */
        it["video_tag"] = videoTags
        /**问答话题标签 */
        it["video_topic"] = video.subjectTags
    }

    /**回答 */
    fun postAnswerResult(result: String, isRight: Boolean, answerTime: Int) {
        mapOf(
            "answer_result" to result,
            "is_right" to isRight,
            "answer_time" to answerTime,
        ).also {
            statisticsAPI.postSensorData(
                EventCollector.i(
                    SensorEntity.AnswersQuestion::class.java,
                    it
                )
            )
        }
    }

    private val exposureTimestampMap: MutableMap<String, Long> by lazy {
        mutableMapOf()
    }

    /**计算回答问答题耗时 & 上传埋点 */
    fun postAnswerDuration(result: String, questionId: String) {
        var duration = 0L
        if (exposureTimestampMap.containsKey(questionId)) {
            duration =
                (System.currentTimeMillis() - exposureTimestampMap[questionId]!! + 500) / 1000L
        }
        postAnswerResult(result, true, duration.toInt())
    }

    /**页面事件上传之 点击按钮 */
    fun trackPageButtonClick(component: ViewComponent, buttonName: String) {
        if (!EventCollector.h(SensorEntity.PointPageButtonClick::class.java)) {
            EventCollector.l(true, SensorEntity.PointPageButtonClick::class.java)
            component.addCallback(SensorEntity.PointPageButtonClick::class.java.hashCode(),
                object : ActivityCallback() {
                    override fun onExit(isFinishing: Boolean) {
                        EventCollector.a(SensorEntity.PointPageButtonClick::class.java)
                    }
                })
        } else {
            EventCollector.b(SensorEntity.PointPageButtonClick::class.java)
        }
        mapOf(
            "button_name" to buttonName
        ).also {
            statisticsAPI.postSensorData(
                EventCollector.i(
                    SensorEntity.PointPageButtonClick::class.java,
                    it
                )
            )
        }
    }

    /**问题视频曝光埋点 */
    fun trackQuestionExposure(component: ViewComponent, video: MSquareVideo) {
        if (!EventCollector.h(SensorEntity.QuestionExposure::class.java)) {
            EventCollector.l(true, SensorEntity.QuestionExposure::class.java)
            component.addCallback(SensorEntity.QuestionExposure::class.java.hashCode(),
                object : ActivityCallback() {
                    override fun onExit(isFinishing: Boolean) {
                        EventCollector.a(SensorEntity.QuestionExposure::class.java)
                    }
                })
        } else {
            EventCollector.b(SensorEntity.QuestionExposure::class.java)
        }
        buildVideoParams(video).also {
            statisticsAPI.postSensorData(
                EventCollector.i(
                    SensorEntity.QuestionExposure::class.java,
                    it
                )
            )
        }


        if (!EventCollector.h(SensorEntity.AnswersQuestion::class.java)) {
            EventCollector.l(true, SensorEntity.AnswersQuestion::class.java)
            component.addCallback(SensorEntity.AnswersQuestion::class.java.hashCode(),
                AnswersExitCallback(SensorEntity.AnswersQuestion::class.java))
        } else {
            EventCollector.b(SensorEntity.AnswersQuestion::class.java)
        }
        EventCollector.i(SensorEntity.AnswersQuestion::class.java, buildVideoParams(video))
        /**保存开始时间 */
        if (video.question.isSimpleQuestion()) {
            exposureTimestampMap[video.question.id] = System.currentTimeMillis()
        }
    }
}

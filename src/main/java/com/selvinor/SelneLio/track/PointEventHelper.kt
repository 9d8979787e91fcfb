/*
 * Builds and posts sensor events for question videos, answers and page button clicks through
 * statisticsAPI. Each event class is enabled in EventCollector on first use and unregistered when
 * the given component exits. Later uses of an event class clear its old properties before new ones
 * are attached. trackQuestionExposure posts the exposure event and pre-attaches the video
 * parameters to AnswersQuestion. For simple questions it also stores the exposure time, which
 * postAnswerDuration later turns into seconds. So trackQuestionExposure must run before
 * postAnswerDuration, or the reported duration is 0.
 */
package com.selvinor.SelneLio.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareVideo
import com.prilanor.android.app.core.ActivityCallback
import app.track.AbstractTracker
import java.io.Serializable

/***
 * @description 统计事件上报
 */

object PointEventHelper : AbstractTracker() {
    /**
     * Tags and topics are wrapped in ArrayList because the map values must be Serializable.
     * question_type is the SINGLE label when isSingleQuestion() is true and the SIMPLE label
     * otherwise.
     */
    fun buildVideoParams(video: MSquareVideo): Map<String, Serializable> = mutableMapOf<String, Serializable>(
        "question_id" to video.question.id,
        "question_title" to video.question.problem,
        "question_type" to if (video.question.isSingleQuestion()) QuestionType.SINGLE.value else QuestionType.SIMPLE.value,
        "video_id" to video.id,
        "video_name" to video.brief,
    ).also {
        /**问答视频默认标签 :问答视频*/
        val videoTags = video.tags
        // A question video with no tags gets the default label added to video.tags, so its
        // video_tag list is never empty.
        if (videoTags.isEmpty() && video.isQuestionVideo()) {
            videoTags.add("问答视频")
        }
        /**普通视频标签 */
        it["video_tag"] = ArrayList(videoTags)
        /**问答话题标签 */
        it["video_topic"] = ArrayList(video.subjectTags)
    }

    /**回答 */
    fun postAnswerResult(result: String, isRight: Boolean, answerTime: Int) {
        // These properties join any video parameters that trackQuestionExposure already attached
        // to AnswersQuestion.
        mapOf(
            "answer_result" to result,
            "is_right" to isRight,
            "answer_time" to answerTime,
        ).also {
            statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.AnswersQuestion::class.java,
                    it
                )
            )
        }
    }

    /**
     * Maps a question id to its exposure time in milliseconds. Entries are only added or
     * overwritten, never removed.
     */
    private val exposureTimestampMap: MutableMap<String, Long> by lazy {
        mutableMapOf()
    }

    /**计算回答问答题耗时 & 上传埋点 */
    fun postAnswerDuration(result: String, questionId: String) {
        // Stays 0 when no exposure was recorded for this question id.
        var duration = 0L
        if (exposureTimestampMap.containsKey(questionId)) {
            // Rounds to the nearest second by adding 500 ms before dividing. For example, 2499 ms
            // gives 2 and 2500 ms gives 3.
            duration =
                (System.currentTimeMillis() - exposureTimestampMap[questionId]!! + 500) / 1000L
        }
        // The answer is always reported with isRight set to true, whatever result holds.
        postAnswerResult(result, true, duration.toInt())
    }

    /** Same as trackPageButtonClick. */
    fun track(component: ViewComponent, buttonName: String) = trackPageButtonClick(component, buttonName)

    /** Same as trackPageButtonClick. */
    fun postEvent(component: ViewComponent, buttonName: String) = trackPageButtonClick(component, buttonName)

    /**页面事件上传之 点击按钮 */
    fun trackPageButtonClick(component: ViewComponent, buttonName: String) {
        // On first use the event is enabled and an exit callback is added, keyed by the class
        // hashCode. Only the component passed on that first call gets the callback.
        if (!EventCollector.isRegistered(SensorEntity.PointPageButtonClick::class.java)) {
            EventCollector.enable(true, SensorEntity.PointPageButtonClick::class.java)
            component.addCallback(SensorEntity.PointPageButtonClick::class.java.hashCode(),
                object : ActivityCallback() {
                    override fun onExit(isFinishing: Boolean) {
                        EventCollector.unregister(SensorEntity.PointPageButtonClick::class.java)
                    }
                })
        } else {
            // Already registered, so the previous click's button_name is cleared first and does
            // not leak into this event.
            EventCollector.clearProperties(SensorEntity.PointPageButtonClick::class.java)
        }
        mapOf(
            "button_name" to buttonName
        ).also {
            statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.PointPageButtonClick::class.java,
                    it
                )
            )
        }
    }

    /**问题视频曝光埋点 */
    fun trackQuestionExposure(component: ViewComponent, video: MSquareVideo) {
        // Same register-or-clear step as for button clicks, here for the exposure event.
        if (!EventCollector.isRegistered(SensorEntity.QuestionExposure::class.java)) {
            EventCollector.enable(true, SensorEntity.QuestionExposure::class.java)
            component.addCallback(SensorEntity.QuestionExposure::class.java.hashCode(),
                object : ActivityCallback() {
                    override fun onExit(isFinishing: Boolean) {
                        EventCollector.unregister(SensorEntity.QuestionExposure::class.java)
                    }
                })
        } else {
            EventCollector.clearProperties(SensorEntity.QuestionExposure::class.java)
        }
        // The exposure event carries the full set of video parameters from buildVideoParams.
        buildVideoParams(video).also {
            statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.QuestionExposure::class.java,
                    it
                )
            )
        }


        // The answer event is prepared here so that the later postAnswerResult call carries this
        // video's parameters.
        if (!EventCollector.isRegistered(SensorEntity.AnswersQuestion::class.java)) {
            EventCollector.enable(true, SensorEntity.AnswersQuestion::class.java)
            component.addCallback(SensorEntity.AnswersQuestion::class.java.hashCode(),
                object : ActivityCallback() {
                    override fun onExit(isFinishing: Boolean) {
                        EventCollector.unregister(SensorEntity.AnswersQuestion::class.java)
                    }
                })
        } else {
            EventCollector.clearProperties(SensorEntity.AnswersQuestion::class.java)
        }
        // The properties are attached but not posted. Posting happens only when an answer is
        // reported.
        EventCollector.attachProperties(SensorEntity.AnswersQuestion::class.java, buildVideoParams(video))
        /**保存开始时间 */
        if (video.question.isSimpleQuestion()) {
            // Only simple questions get a start time. Other types keep any earlier timestamp or
            // have none, which gives a duration of 0.
            exposureTimestampMap[video.question.id] = System.currentTimeMillis()
        }
    }
}

/*
 * Serializable daily counters for answers and points.
 */
package com.selvinor.SelneLio.model.question

import java.io.Serializable

class AnswerStatistic : Serializable {
    var answerCountToday: Int = 0
    var answerLimitToday: Int = 0
    var pointsToday: Int = 0

    /**
     * Returns true once the limit minus the count is zero or less, e.g. limit 5 and count 5 gives
     * true, count 4 gives false.
     */
    fun isOverLimit(): Boolean {
        return if (answerLimitToday - answerCountToday > 0) false else true
    }

    companion object {
        private const val serialVersionUID: Long = -15556
    }
}

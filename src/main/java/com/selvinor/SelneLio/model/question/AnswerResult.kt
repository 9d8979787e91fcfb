/*
 * Serializable holder of two integers, a result string and an AnswerComment that defaults to an
 * empty instance.
 */
package com.selvinor.SelneLio.model.question

import java.io.Serializable

class AnswerResult : Serializable {
    var answer: Int = 0
    var change: Int = 0
    var answerResult: String = ""
    var comment: AnswerComment = AnswerComment()

    companion object {
        private const val serialVersionUID: Long = -38
    }
}

package com.prilanor.android.module.questionnaire

interface IQuestion {

    val userAvatar: String

    fun getQuestionText(): String

    fun getQuestionType(): Type

    /**
     * Question reports QUESTION and Option reports ANSWER.
     */
    enum class Type {
        QUESTION, ANSWER, REMARK
    }
}

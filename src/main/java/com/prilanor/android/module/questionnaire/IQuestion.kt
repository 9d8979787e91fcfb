/*
 * Common view of list items: avatar, display text and item kind.
 */
package com.prilanor.android.module.questionnaire

interface IQuestion {

    val userAvatar: String

    val questionText: String

    val questionType: Type

    enum class Type {
        QUESTION, ANSWER, REMARK
    }
}

/*
 * A question with its options and selected option id. As an IQuestion, it reports the QUESTION
 * type and shows brief as its text.
 */
package com.prilanor.android.module.questionnaire

import com.prilanor.android.module.entity.BaseEntity

data class Question(
    val brief: String? = null,
    val id: String? = null,
    val options: List<Option>? = null,
    val selectedOptionId: String? = null,
    val type: String? = null,
    var isHistory: Boolean? = false
) : BaseEntity, IQuestion {

    /**
     * Declared in the body, so copy() resets it to empty and equality ignores it.
     */
    override var userAvatar: String = ""

    /**
     * A null brief yields empty text.
     */
    override val questionText get() = brief ?: ""

    override val questionType: IQuestion.Type get() = IQuestion.Type.QUESTION
}

/*
 * A selectable answer option that presents itself as an ANSWER item, using brief as its text.
 */
package com.prilanor.android.module.questionnaire

import com.prilanor.android.module.entity.BaseEntity

data class Option(
    val brief: String = "",
    val id: String = "",
    val imageUrl: String = ""
) : BaseEntity, IQuestion {

    /**
     * A body property, so it is left out of equals, hashCode and copy.
     */
    override var userAvatar: String = ""

    override val questionText get() = brief ?: ""

    override val questionType: IQuestion.Type get() = IQuestion.Type.ANSWER
}

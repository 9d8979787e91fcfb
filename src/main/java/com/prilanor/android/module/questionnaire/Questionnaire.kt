/*
 * Holds one questionnaire's display data as an entity: its name, official and user avatars, start,
 * end and general remarks, a question list and a history list, each defaulting to empty.
 */
package com.prilanor.android.module.questionnaire

import com.prilanor.android.module.entity.BaseEntity

data class Questionnaire(
    val endRemarks: String = "",
    val history: List<Question> = emptyList(),
    val name: String = "",
    val officialAvatar: String = "",
    val officialName: String = "",
    val question: List<Question> = emptyList(),
    val remarks: String = "",
    val startRemarks: String = "",
    val userAvatar: String = "",
) : BaseEntity

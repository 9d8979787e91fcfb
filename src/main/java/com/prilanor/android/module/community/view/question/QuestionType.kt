/*
 * Lists two question kinds, each with a fixed Chinese label in value.
 */
package com.prilanor.android.module.community.view.question

enum class QuestionType(val value: String) {

    SINGLE("选择题"),

    SIMPLE("问答题"),
}

/*
 * Question types; buildVideoParams reports their value as question_type.
 */
package com.selvinor.SelneLio.track

/**
 * @description 问题类型枚举值
 */
enum class QuestionType(val value: String) {
    SINGLE("选择题"),
    SIMPLE("问答题");
}

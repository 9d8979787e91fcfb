/*
 * Separates a first submission of work from a resubmission, with labels.
 */
package com.prilanor.android.module.group.helper

enum class SubmitWorkType(val value: String) {
    SUBMIT("提交作业"), UPDATE("重新提交")
}

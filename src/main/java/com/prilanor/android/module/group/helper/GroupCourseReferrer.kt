/*
 * Enumerates where a group course was opened from, with labels.
 */
package com.prilanor.android.module.group.helper

enum class GroupCourseReferrer(val value: String) {
    LIST("群课程列表"), MESSAGE("群消息"), URL("链接跳转")
}

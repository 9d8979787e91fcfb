/*
 * Enumerates where a group live replay was opened from, with labels.
 */
package com.prilanor.android.module.group.helper

enum class GroupRecordReferrer(val value: String) {
    LIST("直播回放列表"), MESSAGE("群消息")
}

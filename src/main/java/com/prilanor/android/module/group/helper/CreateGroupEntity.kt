/*
 * Enumerates sources for creating a group, each with a label string.
 */
package com.prilanor.android.module.group.helper

enum class CreateGroupEntity(val value: String) {
    MESSAGE("消息"),
    OTHER("其他")
}

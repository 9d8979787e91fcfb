/*
 * Enumerates group join actions, each tagged with its label string.
 */
package com.prilanor.android.module.group.helper

enum class GroupApplyType(val value: String) {
    APPLY("申请进群"),
    AGREE("接受进群邀请"),
    PASS("通过验证")
}

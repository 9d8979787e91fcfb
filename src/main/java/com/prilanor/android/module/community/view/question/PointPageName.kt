/*
 * Lists page names, each carrying a fixed Chinese label in value.
 */
package com.prilanor.android.module.community.view.question

enum class PointPageName(val value: String) {

    INVITE_DIALOG("被邀请人打开APP弹窗"),
}

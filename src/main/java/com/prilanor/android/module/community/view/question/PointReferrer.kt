/*
 * Lists referrers, each carrying a fixed Chinese label in value.
 */
package com.prilanor.android.module.community.view.question

enum class PointReferrer(val value: String) {

    QUESTION("问答视频"),

}

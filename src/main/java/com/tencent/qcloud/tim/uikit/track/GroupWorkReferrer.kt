/*
 * Work referrers; each label is posted as the task_referrer property.
 */
package com.tencent.qcloud.tim.uikit.track

enum class GroupWorkReferrer(val value: String) {
    WORKINFO("作业信息"),
    NOTICE("未查阅通知"),
    WORKLIST("作业列表")
}

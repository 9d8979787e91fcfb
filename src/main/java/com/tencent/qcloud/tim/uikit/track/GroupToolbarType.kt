/*
 * Toolbar entry kinds; each label is posted as the toolbar_type property.
 */
package com.tencent.qcloud.tim.uikit.track

enum class GroupToolbarType(val value: String) {
    APPLY("进群申请"),
    NEW_WORK("新作业"),
    AT("有人@我"),
    WORK("群作业"),
    LIVE("群直播"),
    LESSON("看课程"),
    NOTIFICATION("群公告")
}

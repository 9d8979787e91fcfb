/*
 * Group plugin kinds; each label is posted as unit_type when a plugin tap is tracked.
 */
package com.tencent.qcloud.tim.uikit.track

enum class GroupPluginType(val value: String) {
    ADD("加号按钮"),
    PHOTO("相册"),
    LIVE("群直播"),
    WORK("群作业"),
    LESSON("群课程"),
    EMOJI("表情插件")
}

/*
 * Page names for page events; each value is the label reported.
 */
package com.selvinor.SelneLio.track

/**
 * @description 页面事件页面名称
 */

enum class PointPageName(val value: String) {
    INVITE_DIALOG("被邀请人打开APP弹窗");
}

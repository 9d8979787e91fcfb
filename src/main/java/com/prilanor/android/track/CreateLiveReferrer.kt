package com.prilanor.android.track

/**
来源:
`0`: 首页拍摄按钮,
`1`:创作tab按钮,
`2`:广场拍摄按钮
`3`:群聊
 */
enum class CreateLiveReferrer(val value: String) {
    /**
     * Declaration order follows codes 0 to 3 above, so each ordinal matches its code.
     */
    HOME("首页拍摄按钮"),
    HOME_TAB("创作tab按钮"),
    SQUARE("广场拍摄按钮"),
    GROUP_ROOM("群聊")
}

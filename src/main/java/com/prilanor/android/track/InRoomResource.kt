package com.prilanor.android.track

/**
/房间资源类型:
`0`: 直播列表,
`1`:个人主页,
`2`:发现列表
`3`:群聊
 `4`:其它
 */
enum class InRoomResource(val value: String) {
    /**
     * Declaration order follows codes 0 to 4 above, so each ordinal matches its code.
     */
    LIVE_LIST("直播列表"),
    HOME_PAGE("个人主页"),
    DISCOVER_LIST("发现列表"),
    GROUP("群聊"),
    OTHER("其它")
}

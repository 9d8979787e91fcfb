package selnelio.liveroom.event

import java.io.Serializable

/**
 * 直播结束
 * */
class LiveCloseEvent : Serializable

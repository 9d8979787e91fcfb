package com.prilanor.android.im

/**
 * Login events of the IM session used by live rooms: the result of a login, and the session being pushed
 * offline or its signature running out.
 */
interface ImLoginListener {
    fun onLoginResult(info: IMAuthInfo?, code: Int, msg: String) {}

    fun onLoginStateChanged(forceOffline: Boolean, certExpired: Boolean) {}
}

/** Connection state of the IM session, with its login events. */
interface ImStatusListener : ImLoginListener {
    fun onConnect(code: Int, msg: String?) {}
}

/** Messages of the live rooms' IM groups. */
interface ImMessageListener {
    fun onMemberCount(roomId: String, count: Long) {}

    fun onRoomConnectState(code: Int, msg: String) {}

    /** A text message this client sent, with the send result (0 = sent). */
    fun onTextSent(message: IMTextMessage, code: Int, msg: String) {}

    fun onSysMessage(message: IMSysMessage) {}

    fun onMessage(message: IMMessage<out IMMessage<*>>) {}

    fun onTextMessage(message: IMTextMessage) {}
}

/** Result of sending one IM text message. */
interface IMMsgCallback {
    fun onSuccess(message: IMTextMessage?)

    fun onFailed(message: IMTextMessage?, int: Int, desc: String?)
}

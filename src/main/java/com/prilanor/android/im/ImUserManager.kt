package com.prilanor.android.im

import android.content.Context
import app.log2.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The IM session of the live rooms (one per process): logs the user in with the live config's signature,
 * keeps the groups joined ("COMMON" is the room's chat group), sends the room's text messages and hands
 * every received group message, parsed into an IMMessage, to the registered ImHandlers.
 */
class ImUserManager private constructor(context: Context) : TIMMessageListener {

    val appContext: Context = context.applicationContext ?: context

    val logger: Logger = Logger.ofTag("ImUserManager")

    /** Registered listeners by key (a page or manager registers under its own key and removes it on exit). */
    val handlers = ConcurrentHashMap<Any, ImHandler>()

    /** Ids of the groups joined or being joined. */
    val groupIds: MutableSet<String?> = CopyOnWriteArraySet()

    /** Joined groups by role: "COMMON" is the room's chat group. */
    val groups = ConcurrentHashMap<String, IMGroupInfo>()

    val taskHandlers: MutableSet<Any> = CopyOnWriteArraySet()

    val session = Session()

    /** The session, for senders; null never (kept nullable for callers that check). */
    val msgMgr: Session?
        get() = session

    /** Hands login events to every handler's login listener. */
    val loginListener: ImLoginListener = object : ImLoginListener {
        override fun onLoginResult(info: IMAuthInfo?, code: Int, msg: String) {
            for (handler in handlers.values) handler.loginListener?.onLoginResult(info, code, msg)
            for (handler in handlers.values) handler.statusListener?.onConnect(code, msg)
        }

        override fun onLoginStateChanged(forceOffline: Boolean, certExpired: Boolean) {
            for (handler in handlers.values) handler.loginListener?.onLoginStateChanged(forceOffline, certExpired)
        }
    }

    init {
        TIMManager.getInstance().addMessageListener(this)
    }

    /** The listeners one page or manager registers: any of the three may be null. */
    inner class ImHandler(
        val statusListener: ImStatusListener?,
        val messageListener: ImMessageListener?,
        loginListener: ImLoginListener?
    ) {
        val loginListener: ImLoginListener? = loginListener ?: statusListener
    }

    /** Login of info into the IM service; the result goes to listener (and to onResult when given). */
    inner class LoginCallback(
        private val info: IMAuthInfo,
        private val listener: ImLoginListener?,
        private val onResult: ((Boolean) -> Unit)?
    ) : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            logger.debug("im login failed: $code $desc")
            listener?.onLoginResult(info, code, desc ?: "")
            onResult?.invoke(false)
        }

        override fun onSuccess() {
            session.authInfo = info
            logger.debug("im login success: ${info.userID}")
            listener?.onLoginResult(info, 0, "")
            onResult?.invoke(true)
        }
    }

    /** The logged-in IM user: login, sending, profiles. */
    inner class Session {
        @Volatile
        var authInfo: IMAuthInfo? = null

        fun isLogin(): Boolean {
            val info = authInfo ?: return false
            return info.userID == TIMManager.getInstance().loginUser
        }

        fun login(info: IMAuthInfo, callback: TIMCallBack) {
            TIMManager.getInstance().login(info.userID, info.userSig, callback)
        }

        fun getUsersInfo(userIds: List<String>, forceUpdate: Boolean, callback: TIMValueCallBack<List<TIMUserProfile>>) {
            TIMFriendshipManager.getInstance().getUsersProfile(userIds, forceUpdate, callback)
        }

        /** Forgets the room's user settings when a room is left; the login itself stays. */
        fun removeUserConfig() {
            groups.clear()
        }

        /** Sends message to the group: on success it also goes to the handlers as a sent message. */
        fun sendMsg(groupId: String, message: IMTextMessage, callback: IMMsgCallback?) {
            message.groupId = groupId
            val elem = TIMCustomElem()
            elem.data = message.toData()
            val timMessage = TIMMessage()
            timMessage.addElement(elem)
            val conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
            conversation.sendMessage(timMessage, object : TIMValueCallBack<TIMMessage> {
                override fun onError(code: Int, desc: String?) {
                    for (handler in handlers.values) handler.messageListener?.onTextSent(message, code, desc ?: "")
                    callback?.onFailed(message, code, desc)
                }

                override fun onSuccess(value: TIMMessage?) {
                    for (handler in handlers.values) handler.messageListener?.onTextSent(message, 0, "")
                    callback?.onSuccess(message)
                }
            })
        }
    }

    /** Group messages of the joined groups, parsed and handed to the handlers; other messages are left to others. */
    override fun onNewMessages(msgs: List<TIMMessage>?): Boolean {
        if (msgs == null) return false
        for (timMessage in msgs) {
            val conversation = timMessage.conversation ?: continue
            if (conversation.type != TIMConversationType.Group || !groupIds.contains(conversation.peer)) continue
            if (timMessage.isSelf) continue
            val message = IMMessage.parseSlip(timMessage) ?: continue
            message.groupId = conversation.peer
            for (handler in handlers.values) {
                val listener = handler.messageListener ?: continue
                when (message) {
                    is IMSysMessage -> listener.onSysMessage(message)
                    is IMTextMessage -> listener.onTextMessage(message)
                    else -> listener.onMessage(message)
                }
            }
        }
        return false
    }

    companion object {
        @Volatile
        private var instance: ImUserManager? = null

        @JvmStatic
        fun get(context: Context): ImUserManager {
            return instance ?: synchronized(this) {
                instance ?: ImUserManager(context).also { instance = it }
            }
        }

        @JvmStatic
        fun getInstance(context: Context): ImUserManager = get(context)
    }
}

/** Join of a live room's IM group: records it as the "COMMON" group and tells callback. */
class JoinGroupCallback(
    private val manager: ImUserManager,
    private val pair: com.prilanor.android.data.KeyValuePair<String?, String?>,
    private val callback: com.prilanor.android.httpcommon.HttpClientBase.PojoCallback<IMGroupInfo>?
) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        // already a member (the room's anchor owns its group): joined all the same, as ChatManager takes 10013
        if (code == 10013) {
            onSuccess()
            return
        }
        manager.groupIds.remove(pair.key)
        manager.logger.debug("join group ${pair.key} failed: $code $desc")
        callback?.onError(com.prilanor.android.httpcore.ClientError(com.prilanor.android.httpcore.ClientError.TYPE_SERVER, code, desc ?: ""))
    }

    override fun onSuccess() {
        val info = IMGroupInfo(pair.key, pair.value)
        manager.groups["COMMON"] = info
        callback?.onSuccess(info)
    }
}

/** Quit of a live room's IM group. */
class QuitGroupCallback(private val manager: ImUserManager, private val info: IMGroupInfo) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        manager.logger.debug("quit group ${info.roomID} failed: $code $desc")
    }

    override fun onSuccess() {
        manager.logger.debug("quit group ${info.roomID}")
    }
}

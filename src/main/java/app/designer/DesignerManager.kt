/*
 * Holds a single designer client and relays its listener events to every registered
 * PlayerCallback. The events map onto different callback names: disconnected becomes onStart,
 * reconnecting becomes onStop, sync changes become onMuted, destroyed becomes onPrepared and ready
 * becomes onComplete. Progress and connected pass through under the same names. destroyClient
 * tears down the client's socket and clears the shared client and service fields.
 */
package app.designer

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.designer.client.interfaces.IDesignerClient
import com.prilanor.android.module.designer.entity.ServiceEntity
import app.log2.Logger
import app.media.api.PlayerCallback
import designer.client.DesignerClient
import designer.client.socket.WebSocketClient

object DesignerManager : IDesignerClient.Listener {

    val logger = Logger(DesignerManager::class.java.simpleName)

    lateinit var component: ViewComponent

    var serviceEntity: ServiceEntity? = null

    var designerClient: IDesignerClient? = null

    /**
     * Callbacks are called in list order; none are removed here, including by destroyClient.
     */
    var listeners: MutableList<PlayerCallback> = mutableListOf()


    override fun onDisconnected() {
        listeners.forEach { listener -> listener.onStart() }
    }

    override fun onReconnecting() {
        listeners.forEach { listener -> listener.onStop() }
    }

    override fun onSyncChanged(isSync: Boolean) {
        listeners.forEach { listener -> listener.onMuted(isSync) }
    }

    override fun onProgress(progress: Float) {
        listeners.forEach { listener -> listener.onProgress(progress) }
    }

    override fun onDestroyed() {
        listeners.forEach { listener -> listener.onPrepared() }
    }

    override fun onReady() {
        listeners.forEach { listener -> listener.onComplete() }
    }

    override fun onConnected() {
        listeners.forEach { listener -> listener.onConnected() }
    }

    /**
     * 销毁
     */
    fun destroyClient() {
        designerClient?.apply {
            // The client must be both a DesignerClient and a WebSocketClient, or these casts
            // throw.
            val baseClient = this as DesignerClient
            baseClient.setStatus(IDesignerClient.Status.DESTROY)
            val socketClient = baseClient as WebSocketClient
            socketClient.stopHeartbeat()
            val webSocket = socketClient.socket
            if (webSocket != null) {
                try {
                    // 1000 is the standard WebSocket normal-closure code; cancel then drops the
                    // connection at once.
                    webSocket.close(1000, "CLOSE_NORMAL")
                    webSocket.cancel()
                } finally {
                    // Runs even if close or cancel throws, so a later destroy never touches this
                    // socket again.
                    socketClient.socket = null
                }
            }
            baseClient.listener = null
        }
        // Cleared even when no client existed, so calling this twice is harmless.
        designerClient = null
        serviceEntity = null
    }


}

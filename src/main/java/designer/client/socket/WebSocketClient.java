/*
 * Connects to the designer service over an OkHttp websocket, trying queued URLs in order, and
 * exchanges encrypted JSON messages. connectNext takes the next URL into pendingRequest, and
 * connect opens it. On open the client announces its device. Text frames are decrypted and routed
 * by type code to handlers registered per entity class, while binary frames are appended to the
 * file the file handler has open. A failure after a successful open reconnects to the pending URL;
 * a failure before any open moves to the next queued URL.
 */
package designer.client.socket;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.album.matte.UserDisplayHelper;
import app.handler.AppConfig;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.designer.entity.BaseEntity;
import com.prilanor.android.module.designer.entity.DeviceEntity;
import com.prilanor.android.module.designer.entity.MessageType;
import com.prilanor.android.module.designer.entity.ServiceEntity;
import com.prilanor.android.module.designer.util.CryptLib;

import designer.client.DesignerClient;
import designer.client2.DesignerHost;
import h.d.a.v.crypto.CryptUtils;
import h.d.a.v.json.JsonUtils;
import designer.template.load.EntityHandler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;
import designer.template.load.FileWriteHandler;
import com.prilanor.android.module.designer.entity.FileInfoEntity;
import java.io.IOException;
import okhttp3.WebSocketListener;

import org.jetbrains.annotations.NotNull;

public class WebSocketClient extends DesignerClient implements DesignerHost {
    /**
     * URLs still to try; connectNext removes one per attempt, so each URL is tried once unless a
     * reconnect reuses pendingRequest.
     */
    public final LinkedList<String> urlQueue = new LinkedList<>();
    @AutoWired
    public transient AccountAPI accountApi;
    public OkHttpClient httpClient;
    /**
     * Request for the URL currently in use; a reconnect after a dropped link reuses it.
     */
    public RequestRecord pendingRequest;
    /**
     * Keyed by the exact entity class, so dispatch finds a handler only for the class registered,
     * not for its subclasses or superclasses.
     */
    public final Map<Class<? extends BaseEntity>, EntityHandler<? extends BaseEntity>> entityHandlers = new HashMap();
    public Heartbeat heartbeat;
    public WebSocket socket;

    public WebSocketClient(@NonNull ViewComponent component, @NonNull ServiceEntity entity) {
        super(component, entity);
        this.accountApi = AccountService.INSTANCE;
    }

    /**
     * Sets CONNECTING first, which fires the listener's onReconnecting when the status changes.
     * Expects httpClient to be set; a null client fails at requireNonNull after the status change.
     */
    public final void connect(@NonNull final RequestRecord requestRecord) {
        setStatus(Status.CONNECTING);
        Request request = new Request.Builder().get().url(requestRecord.url).build();
        OkHttpClient factory = httpClient;
        WebSocketListener listener = new WebSocketListener() {
            @Override

            public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
                // The heartbeat is stopped even for a destroyed client, so its thread does not
                // outlive the link.
                stopHeartbeat();
                if (isDestroyed()) {
                    return;
                }
                setStatus(Status.DISCONNECTED);
            }

            @Override

            public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
                if (isDestroyed()) {
                    return;
                }
                // Marks this URL as having opened once; onFailure uses this to choose a reconnect
                // over trying the next URL.
                requestRecord.success = true;
                WebSocketClient client = WebSocketClient.this;
                client.socket = webSocket; // the link can open before connect() stores it (a near peer)
                String osVersion = "Android " + Build.VERSION.RELEASE;
                String appVersion = AppConfig.getAppVersion(client.context);
                String hostname = UserDisplayHelper.getDisplayName(client.accountApi.getUser());
                long currentTimeMillis = System.currentTimeMillis();
                DeviceEntity device = new DeviceEntity();
                device.setType(MessageType.MessageTypeDevice.getCode());
                device.setTs(currentTimeMillis);
                device.setPlatform(3);
                device.setOs_version(osVersion);
                device.setApp_version(appVersion);
                device.setHostname(hostname);
                // Sent only after socket is stored above, since sendMessage drops messages while
                // socket is null.
                client.sendMessage(device);
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
                if (isDestroyed()) {
                    return;
                }
                // Messages come encrypted as sendMessage writes them; the type code names the payload class.
                String json = CryptUtils.decrypt(text);
                // The first parse reads only the common header to get the type code; the loop then
                // reparses the same JSON as the class that code names. Undecryptable text, an
                // unknown code or a failed second parse drops the message.
                BaseEntity head = json == null ? null : JsonUtils.parseJson(json, BaseEntity.class);
                if (head == null) {
                    return;
                }
                for (MessageType type : MessageType.values()) {
                    if (type.getCode() == head.getType()) {
                        BaseEntity entity = (BaseEntity) JsonUtils.parseJson(json, type.getEntityClz());
                        if (entity != null) {
                            dispatch(entity);
                        }
                        return;
                    }
                }
            }

            @Override
            public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
                if (isDestroyed()) {
                    return;
                }
                // The announced file's bytes come as binary messages, into the file FileWriteHandler opened.
                FileWriteHandler fileWriter = (FileWriteHandler) entityHandlers.get(FileInfoEntity.class);
                if (fileWriter == null || fileWriter.writer == null) {
                    return;
                }
                try {
                    fileWriter.writer.write(bytes.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The offset grows only after a successful write, so it counts bytes written, not
                // bytes received.
                fileWriter.offset += bytes.size();
            }

            @Override

            public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable error, @Nullable Response response) {
                if (isDestroyed()) {
                    return;
                }
                // DISCONNECTED fires onReady, unless already disconnected, before the retry
                // decision. RECONNECTING fires no callback, and the following connect sets
                // CONNECTING, which fires onReconnecting.
                setStatus(Status.DISCONNECTED);
                WebSocketClient.this.socket = null;
                // Example: with queue [a, b], if a fails before opening, success is false and b is
                // tried. If a opened and later fails, a is reconnected through pendingRequest.
                if (requestRecord.success) {
                    setStatus(Status.RECONNECTING);
                    RequestRecord lastRequest = WebSocketClient.this.pendingRequest;
                    if (lastRequest != null) {

                        WebSocketClient.this.connect(lastRequest);
                        return;
                    }
                    return;
                }
                connectNext();
            }
        };
        Objects.requireNonNull(factory);
        // Opens the socket with a copy of the client and the websocket upgrade headers.
        socket = factory.newWebSocket(request, listener);
    }

    /**
     * Entities with no registered handler are dropped silently.
     */
    public final <E extends BaseEntity> void dispatch(@NonNull E entity) {
        EntityHandler handler = findHandler(entity.getClass());
        if (handler != null) {
            handler.handleEntity(entity);
        }
    }

    public <E extends BaseEntity> EntityHandler<E> findHandler(Class<E> cls) {
        return (EntityHandler<E>) (EntityHandler) entityHandlers.get(cls);
    }

    /**
     * Stops the repeating task by clearing running and its posted callbacks, then quits the
     * heartbeat thread and clears the field. Calling it again with no heartbeat does nothing.
     */
    public final void stopHeartbeat() {
        Heartbeat heartbeat = this.heartbeat;
        if (heartbeat != null) {
            heartbeat.running = false;
            heartbeat.handler.removeCallbacks(heartbeat.task);
            Heartbeat current = this.heartbeat;
            current.running = false;
            current.handler.removeCallbacksAndMessages(null);
            current.thread.quit();
            this.heartbeat = null;
        }
    }

    /**
     * One connection attempt: the URL and whether it has opened.
     */
    public static final class RequestRecord {
        public final String url;
        public boolean success;

        public RequestRecord(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("RequestRecord{url='");
            sb.append(url);
            sb.append('\'');
            sb.append(", success=");
            sb.append(success);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Sends a packet repeatedly on its own looper thread, every interval seconds.
     */
    public static final class Heartbeat {
        public final HandlerThread thread;
        public final int interval;
        public final Handler handler;
        public final Runnable task;
        public boolean running = false;

        public Heartbeat(DesignerHost designerHost, final Packet packet, final int interval) {
            this.interval = interval;
            thread = new HandlerThread("heart-packet");
            thread.start();
            handler = new Handler(thread.getLooper());
            task = new Runnable() {

                @Override
                public void run() {
                    Packet heartbeat = packet;
                    // The task sends and reposts itself only while running is true. Removing it
                    // before reposting keeps at most one pending copy. Example: an interval of 15
                    // reposts after 15000 ms.
                    if (heartbeat != null && running) {
                        ((WebSocketClient) designerHost).sendMessage(((TextPacket) heartbeat).text);
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, interval * 1000L);
                    }
                }
            };
        }

        public interface Packet {
        }
    }

    /**
     * Returns silently when no socket is open. Strings are sent as given and other values as Gson
     * JSON; either way the text is encrypted and Base64-encoded before sending.
     */
    public void sendMessage(Object value) {
        if (socket == null) {
            return;
        }
        String json = null;
        if (value instanceof String) {
            json = (String) value;
        } else {
            json = JsonUtils.gson.toJson(value);
        }


        String message = null;
        try {
            CryptLib crypt = CryptUtils.cryptLib;
            // The IV is prefixed to the plain text before encryption.
            message = Base64.encodeToString(crypt.aesCrypt(crypt.generateRandomHex() + json, CryptLib.sha256Prefix("YOUR_ENCRYPTION_KEY", 32),
                    CryptLib.EncryptMode.ENCRYPT, crypt.generateRandomHex()), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (message == null) {
            log("send message: encrypt is null");
            return;
        }

        // send returns false when OkHttp does not accept the message, such as when the socket is
        // closing or its outgoing queue is full. That case and any exception both log a failure.
        boolean success = false;
        try {

            success = socket.send(message);

        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);

        }

        if (success) {
            log("send message: \n%s", json);
        } else {
            log("send message: failure");
        }
    }

    /**
     * An empty queue ends the attempts and reports onDestroyed to the listener, without changing
     * status.
     */
    public void connectNext() {
        String itemUrl = urlQueue.pollFirst();
        if (itemUrl == null) {
            log("no more url to connect with");
            if (listener != null) {
                listener.onDestroyed();
            }
            return;
        }
        pendingRequest = new RequestRecord(itemUrl);
        log("try connect to %s", pendingRequest);
        connect(pendingRequest);
    }

}

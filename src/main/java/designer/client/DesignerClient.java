/*
 * Base for designer service clients. It keeps the component, its app context and the service
 * entity, and tracks a connection status that subclasses change through setStatus, which turns
 * transitions into listener callbacks and log lines.
 */
package designer.client;

import android.content.Context;

import androidx.annotation.NonNull;

import app.log2.Logger;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.designer.client.interfaces.IDesignerClient;
import com.prilanor.android.module.designer.entity.ServiceEntity;

public abstract class DesignerClient implements IDesignerClient {
    @NonNull
    public final ViewComponent component;
    @NonNull
    public final Context context;
    @NonNull
    public final ServiceEntity entity;
    public Logger logger = Logger.ofClass(this);
    public Listener listener = null;
    public Status status = Status.IDLE;

    public DesignerClient(@NonNull ViewComponent component, @NonNull ServiceEntity entity) {
        this.component = component;
        this.context = component.getAppContext();
        this.entity = entity;
    }

    public boolean isDestroyed() {
        return status == Status.DESTROY;
    }

    /**
     * The format follows String.format, so a literal percent sign must be written as %%.
     */
    public void log(String format, Object... args) {
        String text = String.format(format, args);
        logger.log(LoggerLevel.INFO, text);
    }

    /**
     * Setting the current status again returns early with no callback or log. CONNECTING maps to
     * onReconnecting, CONNECTED to onConnected and DISCONNECTED to onReady; other statuses are
     * only logged.
     */
    public void setStatus(Status status) {
        if (this.status == status)
            return;

        this.status = status;
        if (status == Status.CONNECTING) {
            if (listener != null) {
                listener.onReconnecting();
            }
        } else if (status == Status.CONNECTED) {
            if (listener != null) {
                listener.onConnected();
            }
        } else if (status == Status.DISCONNECTED) {
            if (listener != null) {
                listener.onReady();
            }
        }
        logger.log(LoggerLevel.INFO, "status changed: ".concat(status.name()));
    }
}

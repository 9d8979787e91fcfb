/*
 * Passes the boolean result of template preparation to the owning handler's client listener as a
 * sync change. Nothing is sent when no listener is set. The handler's client must be a
 * DesignerClient, or the cast throws.
 */
package designer.template.load;

import com.prilanor.android.data.ValueCallback;

import designer.client.DesignerClient;

import java.io.Serializable;

public final class ClientNotifyCallback implements ValueCallback<Boolean>, Serializable {

    public final FileEndHandler owner;

    public ClientNotifyCallback(FileEndHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Boolean value) {
        DesignerClient client = (DesignerClient) owner.client;
        if (null != client.listener) {
            client.listener.onSyncChanged(value);
        }
    }
}

/*
 * Base class for handlers that each process one entity type. Constructing a handler registers it
 * in the client's entityHandlers under the class that getEntityClass returns, so other handlers
 * can look it up by entity class.
 */
package designer.template.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.module.designer.entity.BaseEntity;

import designer.client2.DesignerHost;
import designer.client.socket.WebSocketClient;

public abstract class EntityHandler<T extends BaseEntity> {
    public final Context context;
    public final DesignerHost client;

    public EntityHandler(Context context, DesignerHost client) {
        this.context = context;
        this.client = client;
        // With a null client the handler is not registered anywhere.
        if (null != client) {
            // 按实体类型注册到客户端
            Class<T> clazz = getEntityClass();
            ((WebSocketClient) client).entityHandlers.put(clazz, this);
        }
    }

    /**
     * Called from the base constructor before subclass fields are initialised, so implementations
     * must not read subclass state.
     */
    public abstract Class<T> getEntityClass();

    public abstract void handleEntity(@NonNull T entity);
}

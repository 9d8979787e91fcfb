/*
 * Keeps the latest template info entity for FileEndHandler to read at the end of the transfer. It
 * also calls onDisconnected on the client listener when one is set.
 */
package designer.template.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.module.designer.entity.TemplateInfoEntity;

import designer.client2.DesignerHost;
import designer.client.DesignerClient;

public class TemplateInfoHandler extends EntityHandler<TemplateInfoEntity> {
    public TemplateInfoEntity info;

    public TemplateInfoHandler(Context context, DesignerHost client) {
        super(context, client);
    }

    @Override
    public Class<TemplateInfoEntity> getEntityClass() {
        return TemplateInfoEntity.class;
    }

    @Override
    public void handleEntity(@NonNull TemplateInfoEntity entity) {
        // Replaces any earlier info, so the end-of-file step uses the most recent one received.
        info = entity;
        DesignerClient client = (DesignerClient) this.client;
        if (null != client.listener) {
            client.listener.onDisconnected();
        }
    }
}

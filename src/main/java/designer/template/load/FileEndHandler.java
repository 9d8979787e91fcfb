/*
 * Handles the end-of-file entity of a template transfer. It closes the writer opened by the
 * FileWriteHandler and reports full progress. It then takes the template info kept by the
 * TemplateInfoHandler and starts building the topic. Both sibling handlers are looked up by entity
 * class, so they must be registered and must have handled their own entities first. When the
 * metadata lists text sources, the dynamic text is fetched over HTTP. Otherwise an empty list goes
 * straight to TopicFootageCallback, which carries on the open.
 */
package designer.template.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.designer.entity.FileEndEntity;
import com.prilanor.android.module.designer.entity.FileInfoEntity;
import com.prilanor.android.module.designer.entity.TemplateInfoEntity;
import com.prilanor.android.module.designer.entity.tpl.DynamicText;
import com.prilanor.android.module.designer.entity.tpl.Metadata;
import com.selvinor.SelneLio.model.MDynamicText;

import designer.client2.DesignerHost;
import designer.client.DesignerClient;
import designer.client.socket.WebSocketClient;
import designer.topic.open.DynamicTextCallback;
import designer.topic.open.TemplateV2HttpClient;
import designer.topic.open.TplOpenController;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class FileEndHandler extends EntityHandler<FileEndEntity> {
    public final TplOpenController controller;

    public FileEndHandler(Context context, DesignerHost client) {
        super(context, client);
        // The controller is built from the client's component, so the client must be a
        // DesignerClient.
        this.controller = new TplOpenController(((DesignerClient) client).component);
    }

    @Override
    public Class<FileEndEntity> getEntityClass() {
        return FileEndEntity.class;
    }

    @Override
    public void handleEntity(@NonNull FileEndEntity entity) {
        WebSocketClient webClient = ((WebSocketClient) client);
        // Requires a FileWriteHandler registered for FileInfoEntity. The offset is reset whether
        // or not a writer is open.
        FileWriteHandler fileWriter = (FileWriteHandler) webClient.entityHandlers.get(FileInfoEntity.class);
        fileWriter.offset = 0;
        // Progress 1 is reported only when a writer was still open, so a second end entity does
        // not report again.
        if (null != fileWriter.writer) {
            try {
                fileWriter.writer.close();
            } catch (Exception e) {
                //noinspection CallToPrintStackTrace
                e.printStackTrace();
            }
            // The writer is cleared even when close threw, so it is not reused.
            fileWriter.writer = null;
            DesignerClient client = (DesignerClient) fileWriter.client;
            if (null != client.listener) {
                client.listener.onProgress(1F);
            }
        }

        // The save path is taken from this end entity, not from the FileInfoEntity the writer was
        // opened with.
        File savePath = entity.getSavePath(context);
        TemplateInfoHandler infoHandler = (TemplateInfoHandler) webClient.entityHandlers.get(TemplateInfoEntity.class);
        TemplateInfoEntity info = infoHandler.info;
        // With no template info or no metadata, handling stops here without any callback, and the
        // downloaded file stays on disk.
        if (null == info) return;

        Metadata meta = info.getMetadata();
        if (null == meta) return;
        TplOpenController c = controller;
        DynamicText dynamicText = meta.getDynamicText();
        ValueCallback<List<MDynamicText>> callback = new TopicFootageCallback(this, info, savePath);

        // A DynamicText with an empty source list counts the same as having none.
        if ((dynamicText == null || dynamicText.getTextSource().isEmpty())) {

            callback.onComplete(new LinkedList<>());

            return;
        }

        // The requireNonNull check states the assumption that the controller built its HTTP
        // client.
        TemplateV2HttpClient httpClient = c.httpClient;
        Objects.requireNonNull(httpClient);
        // The DynamicText is sent as JSON under the form key dynamicText. DynamicTextCallback
        // sends both success and error on to the same TopicFootageCallback.
        String dynamicJson = SerializeKits.storeJson(dynamicText);
        String url = httpClient.generateAPIUrl("topic/resource/dynamic_text");
        HashMap<String, String> body = new HashMap<>();
        body.put("dynamicText", dynamicJson);
        // POST请求拉取动态文字资源
        httpClient.engine.post(url, body, new DynamicTextCallback(httpClient, callback));

    }
}

/*
 * Handles the file-info entity that starts a transfer. It recreates the target file empty, opens a
 * RandomAccessFile on it at position zero and reports progress 0 to the client listener. The
 * writer and offset stay public so that FileEndHandler can close the writer and reset the offset
 * when the transfer ends.
 */
package designer.template.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.module.designer.entity.FileInfoEntity;

import designer.client2.DesignerHost;
import designer.client.DesignerClient;
import app.log2.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileWriteHandler extends EntityHandler<FileInfoEntity> {

    public FileInfoEntity info;
    public final Logger binder = Logger.ofClass(this);

    public RandomAccessFile writer;
    public long offset;

    public FileWriteHandler(@NonNull Context context, @NonNull DesignerHost client) {
        super(context, client);
    }

    @Override
    public Class<FileInfoEntity> getEntityClass() {
        return FileInfoEntity.class;
    }

    @Override
    public void handleEntity(@NonNull FileInfoEntity entity) {
        info = entity;
        File savePath = info.getSavePath(context);

        try {
            // Deleting and then creating the file drops any earlier download. If creation throws,
            // the writer is not opened and no progress is reported.
            savePath.delete();
            savePath.createNewFile();
        } catch (IOException e) {
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
            return;
        }

        // If opening the writer fails, the error is only printed and progress 0 is still reported.
        try {
            writer = new RandomAccessFile(savePath, "rw");
            writer.seek(0L);
            offset = 0L;
        } catch (Exception e) {
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
        }

        DesignerClient client = (DesignerClient) this.client;
        if (null != client.listener) {
            client.listener.onProgress(0F);
        }
    }
}

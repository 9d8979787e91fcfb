/*
 * Holds at most one LitePublishDraft and the time it was last changed. saveLite builds a new
 * snapshot from a MediaWorkMeta, copies its files into draft/<id>/publish and serializes it to a
 * time-stamped .plite file. restoreLite reads such a file back. Both available and restoreLite
 * require the snapshot's video file to still exist.
 */
package selnelio.medialib.media.draft;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;

import selnelio.medialib.controller.MediaWorkMeta;

import app.util.strings.MessageFormatter;
import app.file.util.FileUtils;
import app.cache.MediaFileManager;

import java.io.File;
import java.io.Serializable;

/**
 * 发布草稿数据体
 */
public final class MediaPublishDraft implements Serializable {

    private static final long serialVersionUID = 5601939369040638642L;

    private long modifyAt;

    /**
     * Being transient, deleted reads back as false after deserialization, and reset does not clear
     * it.
     */
    private transient boolean deleted;

    private LitePublishDraft litePublishDraft;

    public boolean available() {
        return litePublishDraft != null && FileUtils.pathExists(litePublishDraft.getVideoPath());
    }

    public void delete() {

        this.deleted = true;

        if (litePublishDraft != null) {
            litePublishDraft.delete();
        }

        // The time changes only if a snapshot existed, so deleting an empty draft does not make it
        // the newest in getLastDraft.
        if (this.litePublishDraft != null) {
            modifyAt = System.currentTimeMillis();
        }
    }

    public LitePublishDraft getLitePublishDraft() {
        return litePublishDraft;
    }

    public long getModifyAt() {
        return modifyAt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void reset() {
        litePublishDraft = null;
    }

    public boolean restoreLite(@NonNull String path) {

        // A failed read sets the field to null, discarding any snapshot held before.
        litePublishDraft = SerializeKits.readObject(path, LitePublishDraft.class);

        return litePublishDraft != null && FileUtils.pathExists(litePublishDraft.getVideoPath());
    }

    public boolean saveLite(int scene, @NonNull String id, @NonNull MediaWorkMeta workMeta) {

        litePublishDraft = new LitePublishDraft(
                scene,
                workMeta
        );

        String destDir = MediaFileManager.get("draft/" + id + "/publish");

        // A time-stamped name means each save writes a new .plite file.
        String destPlite = MessageFormatter.newBuilderWith(destDir)
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(".plite").toString();

        // If saveFiles fails, the field still holds the new, partly copied snapshot and no file is
        // written. The result of storeObject is ignored; the return value is decided by whether
        // the file exists.
        if (litePublishDraft.saveFiles(destDir)) {
            litePublishDraft.setSavePath(destPlite);
            SerializeKits.storeObject(destPlite, litePublishDraft);
            this.modifyAt = System.currentTimeMillis();
        }
        return FileUtils.pathExists(destPlite);
    }
}

/*
 * Stores a draft's format version and its business extension parameters as one serialized object
 * at the ".version" path that MediaFileManager gives for "draft/<id>". save stamps VERSION_CODE
 * and writes this object. restore reads that file and copies its version and params into this
 * instance, so callers keep the instance they already hold. setParams merges into the map,
 * creating it on first use.
 */
package selnelio.medialib.media.draft;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;

import app.util.strings.MessageFormatter;
import app.file.util.FileUtils;
import app.cache.MediaFileManager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 草稿文件的元数据
 */
public final class DraftMeta implements Serializable {

    /**
     * This is the format version that save always writes; MediaDraft.needUpgrade compares the
     * loaded version against it.
     */
    public static final int VERSION_CODE = 1;

    private static final long serialVersionUID = -6337828094497677162L;

    private int currentVersion;

    private HashMap<String, Serializable> params;

    private String savePath;

    public DraftMeta(int versionCode) {
        this.currentVersion = versionCode;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    /**
     * 业务扩展参数
     */
    public Map<String, Serializable> getParams() {
        return params;
    }

    public boolean restore(@NonNull String id) {
        String metaPath = MediaFileManager.get(
                MessageFormatter.newBuilderWith("draft").append(File.separator).append(id).toString(), ".version");

        // A null result means the version file was missing or could not be read.
        DraftMeta meta = SerializeKits.readObject(metaPath, DraftMeta.class);
        if (meta != null) {
            this.currentVersion = meta.currentVersion;
            this.params = meta.params;
            return true;
        } else {
            // Version 0 marks an unknown format, so needUpgrade reports true; params keep whatever
            // they held before.
            currentVersion = 0;
            return false;
        }
    }

    /* 保存版本号 */
    public boolean save(@NonNull String id) {
        String metaPath = MediaFileManager.get(
                MessageFormatter.newBuilderWith("draft").append(File.separator).append(id).toString(), ".version");

        // The version is stamped before storing, so the file records VERSION_CODE even for an
        // instance that was built with another value or restored from an older one.
        currentVersion = VERSION_CODE;
        boolean stored = SerializeKits.storeObject(metaPath, this);
        if (stored) {
            savePath = metaPath;
        }
        // savePath is set only after a successful store, so the result reports whether this
        // store wrote its file.
        return stored && FileUtils.pathExists(savePath);
    }

    /**
     * 更新业务参数
     */
    public void setParams(@NonNull Map<String, Serializable> params) {

        // getParams returns null until this or restore sets the map.
        if (this.params == null)
            this.params = new HashMap<>();

        // Where a key already exists, the new value replaces the old one.
        this.params.putAll(params);
    }
}

/*
 * Work-area draft that holds an optional template draft and an optional editor draft for one id.
 * Each kind is saved as JSON under a time-stamped name in draft/<id>/work. It is restored from
 * JSON or from a serialized object, chosen by the path suffix. isTpl and isEdr let callers send a
 * path to the matching restore. modifiedAt changes on successful saves and on delete, and
 * MediaDraft compares it with the publish draft's time.
 */
package selnelio.medialib.media.draft;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;

import selnelio.medialib.module.editOld.EditorWorkDraft;
import selnelio.medialib.tpl.TplWorkDraft;

import app.util.strings.MessageFormatter;
import app.file.util.FileUtils;
import app.cache.MediaFileManager;

import java.io.File;
import java.io.Serializable;

/**
 * 工作区草稿
 */
public final class MediaWorkDraft implements Serializable {

    private static final long serialVersionUID = -1012977316377331985L;

    /**
     * Index 0 is the JSON form used for saving and index 1 the serialized form; the restore
     * methods pick by index, so the order matters.
     */
    public static final String[] TPL_SAVE_SUFFIX = new String[] {".tpl.json", ".tpl"};

    public static final String[] EDR_SAVE_SUFFIX = new String[] {".edr.json", ".edr"};

    /**
     * Checks the suffix only: for example, "123.edr.json" and "123.edr" both match.
     */
    public static boolean isEdr(@NonNull String path) {

        for (String suffix : EDR_SAVE_SUFFIX) {
            if (path.endsWith(suffix))
                return true;
        }

        return false;
    }

    public static boolean isTpl(@NonNull String path) {

        for (String suffix: TPL_SAVE_SUFFIX) {
            if (path.endsWith(suffix))
                return true;
        }

        return false;
    }

    /**
     * 是否已经被删除
     */
    private boolean deleted;

    /**
     * 最后编辑状态
     */
    private long modifiedAt;

    private TplWorkDraft tplWorkDraft;

    private EditorWorkDraft editorWorkDraft;

    /**
     * Unlike the publish draft, this checks only that a draft is present, not that any file
     * exists.
     */
    public boolean available() {
        return editorWorkDraft != null || tplWorkDraft != null;
    }

    public void delete() {
        this.deleted = true;

        if (tplWorkDraft != null) {
            tplWorkDraft.delete();
        }

        if (editorWorkDraft != null) {
            editorWorkDraft.delete();
        }

        // The time is touched only when there was something to delete.
        if (this.tplWorkDraft != null || this.editorWorkDraft != null) {
            modifiedAt = System.currentTimeMillis();
        }
    }

    public EditorWorkDraft getEditorWorkDraft() {
        return editorWorkDraft;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public TplWorkDraft getTplWorkDraft() {
        return tplWorkDraft;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * modifiedAt is kept; only the drafts and the deleted flag are cleared.
     */
    public void reset() {
        this.tplWorkDraft = null;
        this.editorWorkDraft = null;
        this.deleted = false;
    }

    public boolean restoreEditor(@NonNull String path) {

        // Clearing first means a failed read, or a path with neither suffix, leaves the field
        // null.
        this.editorWorkDraft = null;

        if (path.endsWith(EDR_SAVE_SUFFIX[0])) {
            this.editorWorkDraft = SerializeKits.restoreJson(path, EditorWorkDraft.class);
        } else if (path.endsWith(EDR_SAVE_SUFFIX[1])) {
            this.editorWorkDraft = SerializeKits.readObject(path, EditorWorkDraft.class);
        }

        // An editor draft counts only if the media data of its model reports itself available.
        return editorWorkDraft != null && editorWorkDraft.editModel.getMediaData().available();
    }

    public boolean restoreTpl(@NonNull String path) {

        this.tplWorkDraft = null;

        if (path.endsWith(TPL_SAVE_SUFFIX[0])) {
            this.tplWorkDraft = SerializeKits.restoreJson(path, TplWorkDraft.class);
        } else if (path.endsWith(TPL_SAVE_SUFFIX[1])) {
            this.tplWorkDraft = SerializeKits.readObject(path, TplWorkDraft.class);
        }

        return tplWorkDraft != null;
    }

    public boolean saveEditor(@NonNull String id, @NonNull EditorWorkDraft editorWorkDraft) {

        this.deleted = false;
        // The draft is assigned before saving, so after a failure the field holds an unsaved
        // draft.
        this.editorWorkDraft = editorWorkDraft;

        String destDir = MediaFileManager.get("draft/" + id + "/work");

        // JSON is written only if the files were saved. Otherwise the save is reported as
        // failed.
        if (this.editorWorkDraft.saveFiles(destDir)) {
            String destPath = MessageFormatter.newBuilderWith(destDir)
                    .append(File.separator)
                    .append(System.currentTimeMillis())
                    .append(EDR_SAVE_SUFFIX[0]).toString();
            this.editorWorkDraft.savePath = destPath;
            SerializeKits.storeJson(destPath, this.editorWorkDraft);
            modifiedAt = System.currentTimeMillis();
        } else {
            return false;
        }

        // Success is judged by whether the JSON file exists.
        return FileUtils.pathExists(editorWorkDraft.savePath);
    }

    public boolean saveTpl(@NonNull String id, @NonNull TplWorkDraft tplWorkDraft) {

        this.deleted = false;
        this.tplWorkDraft = tplWorkDraft;

        String destDir = MediaFileManager.get("draft/" + id + "/work");

        String destPath = MessageFormatter.newBuilderWith(destDir)
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(TPL_SAVE_SUFFIX[0]).toString();

        // The result of saveFiles is not checked: the JSON is written and modifiedAt updated
        // whatever it returns.
        this.tplWorkDraft.saveFiles(destDir);
        this.tplWorkDraft.savePath = destPath;

        SerializeKits.storeJson(destPath, this.tplWorkDraft);

        modifiedAt = System.currentTimeMillis();

        // Success is judged by whether the JSON file exists.
        return FileUtils.pathExists(this.tplWorkDraft.savePath);
    }
}

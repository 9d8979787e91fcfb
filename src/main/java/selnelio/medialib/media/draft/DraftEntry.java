/*
 * Identifies a saved draft by id and by the paths it is restored from. Its three factories each
 * build one shape: an older-format entry wrapping an OlderDraft, a work entry with theme and
 * editor paths, or a publish entry with a lite path. Fields the chosen factory does not set stay
 * null, and MediaDraft.restore skips empty paths, so it reads only what is set.
 */
package selnelio.medialib.media.draft;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class DraftEntry implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored entries readable after recompiles, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 8360371279201846974L;
    private String id;

    /* 旧的草稿实体 */
    private OlderDraft olderDraft;

    /* 新的草稿实体 */
    private String themePath;

    private String editorPath;

    private String litePath;

    public static DraftEntry generateOlder(@NonNull String id, @NonNull String draftPath, String coverPath, int duration, String pngPathArray, String videoPath, String audioPath, String plistPath, String tmpPath, int beautyType, String draftConf) {
        return new DraftEntry(new OlderDraft(id, draftPath, coverPath, duration, pngPathArray, videoPath, audioPath, plistPath, tmpPath, beautyType, draftConf));
    }

    public static DraftEntry generateWork(@NonNull String id, String themePath, String editorPath) {
        return new DraftEntry(id, themePath, editorPath);
    }

    public static DraftEntry generatePublish(@NonNull String id, String litePath) {
        return new DraftEntry(id, litePath);
    }

    /**
     * The id is taken from the wrapped OlderDraft, so getId always matches the older record.
     */
    private DraftEntry(@NonNull OlderDraft olderDraft) {
        this.id = olderDraft.getId();
        this.olderDraft = olderDraft;
    }

    private DraftEntry(@NonNull String id, String themePath, String editorPath) {
        this.id = id;
        this.themePath = themePath;
        this.editorPath = editorPath;
    }

    private DraftEntry(@NonNull String id, String litePath) {
        this.id = id;
        this.litePath = litePath;
    }

    public String getEditorPath() {
        return editorPath;
    }

    public String getId() {
        return id;
    }

    public String getLitePath() {
        return litePath;
    }

    public OlderDraft getOlderDraft() {
        return olderDraft;
    }

    public String getThemePath() {
        return themePath;
    }

    /**
     * Work and publish entries never set olderDraft, so this is false for them.
     */
    public boolean isOlder() {
        return olderDraft != null;
    }
}

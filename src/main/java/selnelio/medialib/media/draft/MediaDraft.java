/*
 * Top-level draft for one media work. It owns a publish draft, a work draft, a DraftMeta holding
 * version and params, and the live MediaWorkMeta, all keyed by one id. That id is a random UUID
 * until restore replaces it with the entry's id. Each save method writes the version file first
 * and then the matching sub-draft, and reports the result to a LoadingListener through a
 * main-looper Handler. restore reads the version file and then each path of the entry, and
 * getOpenDraft and getLastDraft choose which sub-draft a caller should resume.
 */
package selnelio.medialib.media.draft;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import selnelio.medialib.controller.MediaWorkMeta;
import selnelio.medialib.module.edit.EditModel;
import selnelio.medialib.module.editOld.EditorWorkDraft;
import selnelio.medialib.tpl.TplWorkDraft;

import app.file.util.FileUtils;

import media.loading.listener.LoadingListener;
import app.player.task.ThreadPools;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * 草稿数据体
 */
public final class MediaDraft implements Serializable {

    /**
     * Transient fields are not serialized, and deserialization does not rerun field initializers,
     * so on a deserialized instance context and mainHandler are null.
     */
    private final transient Context context;

    private final transient Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final long serialVersionUID = 4514975583837895977L;
    /**
     * 草稿Id
     */
    private String id;

    private final MediaPublishDraft publishDraft;

    private final MediaWorkDraft workDraft;

    /**
     * 作品元数据
     */
    public final MediaWorkMeta workMeta;

    private DraftMeta meta = new DraftMeta(DraftMeta.VERSION_CODE);

    public MediaDraft(@NonNull Context context, @NonNull MediaWorkMeta mediaWorkMeta) {
        publishDraft = new MediaPublishDraft();
        workDraft = new MediaWorkDraft();
        id = UUID.randomUUID().toString();
        this.context = context;
        this.workMeta = mediaWorkMeta;
    }

    /**
     * 保存发布的草稿
     *
     * @param scene    场景
     * @param listener 回调
     */
    public void saveLiteDraft(int scene, final LoadingListener listener) {

        // This runs on the caller's thread. The version file is written before the publish files,
        // and only the outcome of the publish save is reported.
        meta.save(id);
        workMeta.saveSnapshot();

        boolean result = publishDraft.saveLite(scene, id, this.workMeta);

        if (listener != null) {
            // The listener may be null here; the result is always delivered on the main thread.
            mainHandler.post(() -> listener.setLoading(result));
        }
    }

    public String getId() {
        return id;
    }

    /**
     * 获取最新草稿
     *
     * @return 最新编辑的草稿状态
     */
    public Object getLastDraft() {

        // Ties go to the work draft. If neither was ever saved, both times are 0 and workDraft is
        // returned.
        if (publishDraft.getModifyAt() > workDraft.getModifiedAt()) {
            return publishDraft;
        } else {
            return workDraft;
        }
    }

    /**
     * 获取准备打开的草稿
     *
     * @return 打开的草稿数据
     */
    public Object getOpenDraft() {

        // The publish draft wins whenever its snapshot exists and its video file is still on disk,
        // whatever the times say.
        if (publishDraft.available()) {
            return publishDraft;
        }

        // A draft that is present with modifiedAt 0 gets the current time and so counts as newest,
        // while an absent draft counts as 0. For example, editor absent and tpl present with 0
        // gives tpl = now, and the tpl draft is returned.
        long tplModifiedAt = workDraft.getTplWorkDraft() == null
                ? 0 : 0 == workDraft.getTplWorkDraft().modifiedAt
                ? System.currentTimeMillis() : workDraft.getTplWorkDraft().modifiedAt;

        // This reading of the clock comes after the tpl one, so when both drafts are present with
        // 0, editorModifiedAt is at least tplModifiedAt and the editor draft is chosen.
        long editorModifiedAt = workDraft.getEditorWorkDraft() == null
                ? 0 : 0 == workDraft.getEditorWorkDraft().modifiedAt
                ? System.currentTimeMillis() : workDraft.getEditorWorkDraft().modifiedAt;

        if (editorModifiedAt > tplModifiedAt) {
            return workDraft.getEditorWorkDraft();
        } else if (editorModifiedAt < tplModifiedAt) {
            return workDraft.getTplWorkDraft();
        } else {
            // On a tie the editor draft is preferred. With neither present, the result is null.
            if (workDraft.getEditorWorkDraft() != null) {
                return workDraft.getEditorWorkDraft();
            } else {
                return workDraft.getTplWorkDraft();
            }
        }
    }

    /**
     * 业务扩展参数
     */
    public Map<String, Serializable> getParams() {
        return meta.getParams();
    }

    /**
     * 获取发布类型草稿
     *
     * @return 发布类型草稿 (plite、接口数据)
     */
    public MediaPublishDraft getPublishDraft() {
        return publishDraft;
    }

    /**
     * Returns null when there is no theme info or the topic is of another class; the isInstance
     * check guards the unchecked cast.
     */
    public <T> T getThemeInfo(Class<T> themeClass) {
        if (workMeta.getThemeInfo() == null ||
                !themeClass.isInstance(workMeta.getThemeInfo().getTopic())) {
            return null;
        }
        return (T) workMeta.getThemeInfo().getTopic();
    }

    public int getVersion() {
        return meta.getCurrentVersion();
    }

    /**
     * 获取工作区类型草稿
     *
     * @return 工作区类型草稿 (tpl、edr)
     */
    public MediaWorkDraft getWorkDraft() {
        return workDraft;
    }

    /**
     * A fresh instance starts at VERSION_CODE, so this is false until a restore finds no version
     * file and drops the version to 0.
     */
    public boolean needUpgrade() {
        return DraftMeta.VERSION_CODE != getVersion();
    }

    /**
     * 重置状态
     * 注意：本重置无任何副作用！
     */
    synchronized public void reset() {
        // Only the in-memory sub-draft references are dropped; the files on disk, the id, the meta
        // and workMeta stay as they are.
        publishDraft.reset();
        workDraft.reset();
    }

    /**
     * 加载草稿
     *
     * @param entry 草稿loader
     * @return 成功true
     */
    public boolean restore(@NonNull DraftEntry entry) {

        // The id must be replaced before meta.restore, because the version file's path is derived
        // from it.
        this.id = entry.getId();

        // Its result is ignored: loading goes on without a version file, which leaves the version
        // at 0.
        meta.restore(id);

        // Paths are tried in this order, and the first failure stops the rest.
        return restore(entry.getEditorPath(), entry.getThemePath(), entry.getLitePath());
    }

    /**
     * 保存编辑器草稿
     *
     * @param editModel 编辑模块的数据实体
     * @param listener  回调
     */
    public void saveEditor(@NonNull EditModel editModel, final LoadingListener listener) {

        // The work runs on a pool thread. listener is called without a null check, so it must be
        // non-null.
        ThreadPools.execute2(() -> {

            String filepath = editModel.getVideoSource();

            // Every "/temp/" segment becomes "/draft/", so ".../temp/a.mp4" becomes
            // ".../draft/a.mp4". A path without that segment stays unchanged and nothing is
            // copied.
            String draftPath = filepath.replaceAll("/temp/", "/draft/");

            // 视频位于临时目录时，复制到草稿目录
            if (!editModel.getVideoSource().equals(draftPath)) {

                // If the copy fails, the model keeps its temp path and the draft is still saved.
                if (FileUtils.copyFile(editModel.getVideoSource(), draftPath)) {
                    editModel.setVideoSource(draftPath);
                    // 更新数据
                    editModel.setMediaData(AppUtils.getMetaData(draftPath));
                }
            }

            meta.save(id);

            EditorWorkDraft editorWorkDraft = new EditorWorkDraft();
            editorWorkDraft.editModel = editModel;

            boolean result = workDraft.saveEditor(id, editorWorkDraft);

            mainHandler.post(() -> listener.setLoading(result));
        });
    }

    /**
     * With a listener the save runs on the pool; without one it runs synchronously on the caller's
     * thread.
     */
    public void savePublish(int scene, @Nullable LoadingListener listener) {

        // The publish draft is saved as saveLiteDraft does it.
        Runnable publishTask = () -> saveLiteDraft(scene, listener);

        if (listener != null)
            ThreadPools.execute2(publishTask);
        else publishTask.run();
    }

    /**
     * 保存tplWork草稿
     *
     * @param tplWorkDraft tpl数据实体
     * @param listener     回调
     */
    public void saveTpl(@NonNull TplWorkDraft tplWorkDraft, @NonNull final LoadingListener listener) {

        ThreadPools.execute2(() -> {

            meta.save(id);

            boolean result = workDraft.saveTpl(id, tplWorkDraft);

            mainHandler.post(() -> listener.setLoading(result));
        });
    }

    /**
     * 更新业务参数
     */
    public void setParams(@NonNull Map<String, Serializable> params) {

        // Params are applied only while none exist, so later calls are ignored, unlike
        // DraftMeta.setParams, which merges. They reach disk only at the next meta.save.
        if (meta.getParams() == null)
            meta.setParams(params);
    }

    /**
     * 加载草稿
     *
     * @param paths 全部草稿路径
     * @return 成功true
     */
    private boolean restore(String... paths) {

        if (paths == null || paths.length == 0)
            return false;

        for (String path : paths) {

            // Entries fill only some of the paths, so the empty ones are skipped.
            if (TextUtils.isEmpty(path))
                continue;

            if (MediaWorkDraft.isTpl(path)) { // tplWork草稿

                if (!workDraft.restoreTpl(path)) {
                    return false;
                } else {
                    // Each successful template restore pushes its theme info into workMeta.
                    workMeta.setThemeInfo(workDraft.getTplWorkDraft().themeInfo);
                }

            } else if (MediaWorkDraft.isEdr(path)) { // edr草稿

                if (!workDraft.restoreEditor(path)) {
                    return false;
                }

            } else if (path.endsWith(".plite")) { // 发布草稿

                if (!publishDraft.restoreLite(path)) {
                    return false;
                }

                // The publish draft is handed to workMeta only after it loaded successfully.
                workMeta.setDraft(publishDraft);
            }
        }

        // A path with an unknown suffix is ignored. Success means at least one sub-draft is
        // usable.
        return publishDraft.available() || workDraft.available();
    }
}

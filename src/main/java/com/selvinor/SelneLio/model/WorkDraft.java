/*
 * Represents a deprecated work draft, stored as a row of the WorkDraft table keyed by id, with the
 * paths of its template, editor output, preview and thumbnail. The static helpers each open a
 * DraftDbHelper, query or write, then close the cursor and helper themselves. insertOrUpdate
 * checks whether a row with the draft's id exists to choose between insert and update, while
 * delete clears one draft directory from disk before removing the row. Theme data is kept as JSON
 * text and parsed into an MTopic on demand, and isNonPayTheme combines that topic with the
 * account's VIP state.
 */
package com.selvinor.SelneLio.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.selvinor.SelneLio.common.repository.db.TableName;

import app.file.util.FileUtils;
import app.elrinor.db.DraftDbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class WorkDraft implements Serializable {

    private static final long serialVersionUID = 8024846348326134275L;

    /**
     * Transient, so the account service is not written out with the draft; isNonPayTheme relies on
     * it.
     */
    @AutoWired
    private transient AccountAPI accountAPI = AccountService.INSTANCE;

    private String id;
    private String userId;
    private String objPath;
    private MTopic topic;
    private String themeInfo;
    private String tplPath;

    //非生成模版的视频地址
    private String editorPath;
    private String previewPath;
    private String thumbUri;
    /**
     * Creation time, read from and written to create_at; getWorkDraftList orders by it, newest
     * first.
     */
    private long createAt;

    /**
     * Deletes at most one directory: the parent of the first of editorPath, tplPath or previewPath
     * that exists on disk, checked in that order. It then removes the row by id. Returns true when
     * the row delete affected at least one row, whether or not any files were found.
     */
    public static boolean delete(@NonNull Context context, @NonNull String objId) {
        int result;
        WorkDraft task = getWorkDraft(context, objId);
        if (null != task) {
            if (FileUtils.pathExists(task.editorPath)) {
                FileUtils.deleteQuietly(FileUtils.getParentPath(task.editorPath));
            } else if (FileUtils.pathExists(task.tplPath)) {
                FileUtils.deleteQuietly(FileUtils.getParentPath(task.tplPath));
            } else if (FileUtils.pathExists(task.previewPath)) {
                FileUtils.deleteQuietly(FileUtils.getParentPath(task.previewPath));
            }
        }
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.WorkDraft);
        result = dbHelper.delete2(" id = ? ", new String[]{objId});
        dbHelper.close();
        return result > 0;
    }

    /**
     * Reads the first row whose id matches, or returns null when none does. The cursor is moved to
     * its first row by hand after the count check.
     */
    public static WorkDraft getWorkDraft(@NonNull Context context, @NonNull String objId) {
        WorkDraft task = null;
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.WorkDraft);
        Cursor cursor = dbHelper.query2(" id = ? ", new String[]{objId}, null, null, null, null);

        if(null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            task = new WorkDraft();
            task.setId(cursor.getString(cursor.getColumnIndex("id")));
            task.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            task.setThemeInfo(cursor.getString(cursor.getColumnIndex("theme_json")));
            task.setObjPath(cursor.getString(cursor.getColumnIndex("theme_serializable_path")));
            task.setEditorPath(cursor.getString(cursor.getColumnIndex("editor_path")));
            task.setTplPath(cursor.getString(cursor.getColumnIndex("tpl_path")));
            task.setPreviewPath(cursor.getString(cursor.getColumnIndex("preview_path")));
            task.setThumbUri(cursor.getString(cursor.getColumnIndex("thumb_uri")));
            task.setCreateAt(cursor.getLong(cursor.getColumnIndex("create_at")));
        }

        if (null != cursor) {
            cursor.close();
        }
        dbHelper.close();

        return task;
    }

    /**
     * Builds one draft per row for the user, ordered by create_at descending. For an empty cursor,
     * moveToFirst fails and isAfterLast is already true, so the loop adds nothing and an empty
     * list is returned.
     */
    public static List<WorkDraft> getWorkDraftList(@NonNull Context context, @NonNull String userId) {
        List<WorkDraft> tasks = new ArrayList<>();
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.WorkDraft);
        Cursor cursor = dbHelper.query2(" user_id = ? ", new String[]{userId}, null, null, " create_at DESC ", null);

        if(null != cursor) {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                WorkDraft task = new WorkDraft();
                task.setId(cursor.getString(cursor.getColumnIndex("id")));
                task.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
                task.setThemeInfo(cursor.getString(cursor.getColumnIndex("theme_json")));
                task.setObjPath(cursor.getString(cursor.getColumnIndex("theme_serializable_path")));
                task.setEditorPath(cursor.getString(cursor.getColumnIndex("editor_path")));
                task.setTplPath(cursor.getString(cursor.getColumnIndex("tpl_path")));
                task.setPreviewPath(cursor.getString(cursor.getColumnIndex("preview_path")));
                task.setThumbUri(cursor.getString(cursor.getColumnIndex("thumb_uri")));
                task.setCreateAt(cursor.getLong(cursor.getColumnIndex("create_at")));
                tasks.add(task);
                cursor.moveToNext();
            }
        }

        if (null != cursor) {
            cursor.close();
        }
        dbHelper.close();

        return tasks;
    }

    /**
     * Queries by id first: no cursor or zero rows means insert; otherwise the existing row is
     * updated by id with all columns. Returns true when the insert result or the updated row count
     * is positive. thumb_uri is written from the current field, so a draft built with the
     * constructor, which does not set it, stores null there.
     */
    public static boolean insertOrUpdate(@NonNull Context context, @NonNull WorkDraft task) {
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.WorkDraft);
        Cursor cursor = dbHelper.query2(" id = ? ", new String[]{task.id}, null, null, null, null);

        ContentValues values = new ContentValues();
        values.put("id", task.id);
        values.put("user_id", task.userId);
        values.put("theme_json", task.themeInfo);
        values.put("theme_serializable_path", task.objPath);
        values.put("editor_path", task.editorPath);
        values.put("tpl_path", task.tplPath);
        values.put("preview_path", task.previewPath);
        values.put("thumb_uri", task.thumbUri);
        values.put("create_at", task.createAt);

        int result;
        if(null == cursor || cursor.getCount() <= 0) {
            result = (int) dbHelper.insert2(values);
        } else {
            result = dbHelper.getWritableDatabase().update(dbHelper.table.getTableName(),
                    values, " id = ? ", new String[]{task.id});
        }

        if (null != cursor) {
            cursor.close();
        }
        dbHelper.close();

        return result > 0;
    }

    /**
     * Sets every field except thumbUri and topic; thumbUri stays null until setThumbUri is called.
     */
    public WorkDraft(@NonNull String id, @NonNull String userId, String objPath, String themeInfo, String tplPath, String editorPath, String previewPath, long createAt) {
        this.id = id;
        this.userId = userId;
        this.objPath = objPath;
        this.themeInfo = themeInfo;
        this.tplPath = tplPath;
        this.editorPath = editorPath;
        this.previewPath = previewPath;
        this.createAt = createAt;
    }

    public WorkDraft() {
    }

    public long getCreateAt() {
        return createAt;
    }

    /**
     * Null is mapped to an empty string here, while delete checks the raw field.
     */
    public String getEditorPath() {
        return (editorPath == null ? "" : editorPath);
    }

    public String getId() {
        return id;
    }

    public String getObjPath() {
        return objPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getThemeInfo() {
        return themeInfo;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public String getTplPath() {
        return (tplPath == null ? "" : tplPath);
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setEditorPath(String editorPath) {
        this.editorPath = editorPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjPath(String objPath) {
        this.objPath = objPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public void setThemeInfo(String themeInfo) {
        this.themeInfo = themeInfo;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Parses themeInfo only when no topic is cached and the text is non-empty; the parsed topic
     * stays cached even if setThemeInfo is called later.
     */
    public MTopic getTopic() {
        if(null == this.topic && !TextUtils.isEmpty(themeInfo)) {
            this.topic = SerializeKits.fromJson(themeInfo, MTopic.class);
        }

        return this.topic;
    }

    /**
     * Returns false only for a goods theme when the user is not VIP, or is VIP but the goods carry
     * a positive vipPrice. Example: a goods theme with vipPrice 0 gives true for a VIP user; with
     * vipPrice 5 it gives false. A missing topic or a non-goods theme is always treated as
     * non-pay.
     */
    public boolean isNonPayTheme() {
        MTopic topic = getTopic();
        if(null == topic) {
            return true;
        } else if(topic.isGoodsTheme()) {
            return accountAPI.isVip() && (null == topic.goods || topic.goods.vipPrice <= 0);
        } else {
            return true;
        }
    }

    /**
     * The createAt value is printed under the label modifiedAt, and topic shows only what getTopic
     * has cached so far.
     */
    @NonNull
    @Override
    public String toString() {
        return "WorkDraft{" +
                "id='" + id + '\'' +
                ", objPath='" + objPath + '\'' +
                ", topic=" + topic +
                ", themeInfo='" + themeInfo + '\'' +
                ", tplPath='" + tplPath + '\'' +
                ", editorPath='" + editorPath + '\'' +
                ", previewPath='" + previewPath + '\'' +
                ", thumbUri='" + thumbUri + '\'' +
                ", modifiedAt=" + createAt +
                '}';
    }
}

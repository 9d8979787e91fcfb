/*
 * Represents one publish draft, both in memory and as a row of the PublishDraft table keyed by
 * task_id. The static methods are synchronized on the class, and each opens its own DraftDbHelper,
 * runs one query or write, then closes it, so calls from different threads in the process do not
 * overlap. Reads go through injectDataSet, which turns cursor rows into drafts, marks them as
 * saved and drops any whose video file is no longer on disk. insertOrUpdate uses the isSaved flag
 * to choose between inserting a new row and updating the existing one, and sets the flag after a
 * successful insert. Topic data is stored as JSON text and parsed only when first asked for.
 */
package com.selvinor.SelneLio.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.common.repository.db.TableName;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.elrinor.db.DraftDbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishDraft implements Serializable {

    private static final long serialVersionUID = 6784416883418443610L;

    /**
     * Shared by the static helpers to log exceptions raised while reading cursors.
     */
    private static final Logger LOGCAT = new Logger(PublishDraft.class.getSimpleName(), null);

    //上传中
    public static final int STATUS_UPLOADING = -6;
    //已保存
    public static final int STATUS_SAVED = -5;
    //上传完成
    public static final int STATUS_UPLOAD_COMPLETE = -4;
    //上传失败
    public static final int STATUS_UPLOAD_FAILED = -3;
    //上传
    public static final int STATUS_UPLOAD = -2;
    //简体中文
    public static final int LOCALE_ZHCN = -10;
    //英文
    public static final int LOCALE_EN = -11;

    //正常
    public static final int STATUS_OK = 0;
    //未提交（视频或者图片）
    public static final int STATUS_VIDEO = 1;
    /**
     * Values 0 to 4 form a group separate from the negative upload and locale codes; pubStatus
     * defaults to STATUS_LOCAL from this group.
     */
    public static final int STATUS_SNAP = 2;
    //已提交
    public static final int STATUS_SUBMIT = 3;
    //本地对象已存在
    public static final int STATUS_LOCAL = 4;

    /**
     * String fields start as empty strings rather than null, so a fresh draft written by
     * insertOrUpdate stores empty text; drafts loaded from a cursor take whatever the column
     * holds, including null.
     */
    private String id = ("");
    private String userId = ("");
    private String videoPath = ("");
    private String videoUrl = ("");
    private String snapPath = ("");
    private String snapUrl = ("");
    private String shareUrl = ("");
    private String topicId = ("");
    private String title = ("");
    private String desc = ("");

    //参考状态集合：
    private int pubStatus = STATUS_LOCAL;
    /**
     * Starts at STATUS_UPLOAD_COMPLETE, and setPubStatus forces it back to that value whenever the
     * publish status becomes STATUS_UPLOAD_COMPLETE.
     */
    private int isUploading = STATUS_UPLOAD_COMPLETE;

    /**
     * Creation time in milliseconds; it is written only when the row is first inserted, so later
     * updates keep the original timestamp.
     */
    private long time = System.currentTimeMillis();
    /**
     * Cache of the parsed topicJson, filled on the first getTopic call that finds non-empty text.
     */
    private MTopic topic;
    /**
     * Raw topic JSON, exposed through getThemeInfo and setThemeInfo and stored in the theme_json
     * column.
     */
    private String topicJson;
    private String error = "";
    private String orderId = "";
    public int locale = LOCALE_ZHCN;
    private String litePath;
    public int isDrafts;

    //音乐相关信息存本地
    private int videoSource;
    private String musicId = "";
    private String musicName = "";
    private String musicArtist = "";
    private String musicAlbum = "";
    private int musicSource;
    private String musicSourceId = "";

    public String location = "";

    /**
     * True once the draft has a database row: it is set after a successful insert and for every
     * draft built from a cursor. When it is true, insertOrUpdate updates instead of inserting.
     */
    public boolean isSaved;

    private String mvId;

    /**
     * Parses topicJson with fastjson only when no topic is cached and the text is non-empty; the
     * result is kept, so once this has returned a topic, a later setThemeInfo does not change what
     * it returns.
     */
    public MTopic getTopic() {
        if (topic == null && !TextUtils.isEmpty(topicJson)) {
            topic = JSON.parseObject(topicJson, MTopic.class);
        }

        return topic;
    }

    /**
     * Loads the draft with the given task id, or returns null when no row matches, the read
     * throws, or the row's video file is missing. moveToFirst is needed before injectDataSet
     * because that method walks forward from the cursor's current position. The cursor and helper
     * are closed in finally even when reading throws.
     */
    public static synchronized PublishDraft getDraft(Context context, @NonNull String taskId) {

        List<PublishDraft> tasks = new ArrayList<>();
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.PublishDraft);
        Cursor cursor = dbHelper.query2(" task_id = ? ", new String[]{taskId}, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                injectDataSet(tasks, cursor);
            }
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }
        // injectDataSet filters out drafts without a video file, so a matching row can still yield
        // null here.
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * Deletes the draft's files and then its row; returns true only when at least one row was
     * removed.
     */
    public static synchronized boolean delete(Context context, @NonNull String taskId) {
        boolean deleteResult = false;

        PublishDraft task = getDraft(context, taskId);
        // Removes the whole parent directory of the video file, not just the file. Because
        // getDraft skips drafts whose video is gone, nothing is deleted from disk when the video
        // path no longer exists.
        if (task != null && FileUtils.pathExists(task.videoPath)) {
            FileUtils.deleteQuietly(FileUtils.getParentPath(task.videoPath));
        }
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.PublishDraft);
        long result = dbHelper.delete2(" task_id = ? ", new String[]{taskId});
        if (result > 0) deleteResult = true;
        dbHelper.close();
        return deleteResult;
    }

    /**
     * Writes the draft's editable columns, then returns the result of insert2 for a new draft or
     * the updated row count for a saved one. Example: a new draft with isSaved false is inserted
     * with its task_id, user_id, topic_id, order_id and time. If insert2 returns a positive value,
     * isSaved becomes true. The next call then takes the update branch, matches the row by task_id
     * and leaves those five columns unchanged.
     */
    public static synchronized long insertOrUpdate(Context context, @NonNull PublishDraft entity) {
        long result;
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.PublishDraft);
        ContentValues values = new ContentValues();
        values.put("video_path", entity.getVideoPath());
        values.put("snap_path", entity.getSnapPath());
        values.put("desc", entity.getDesc());
        values.put("pub_status", entity.getPubStatus());
        values.put("theme_json", entity.getThemeInfo());
        values.put("lite_path", entity.getLitePath());
        values.put("is_drafts", entity.isDrafts);
        values.put("is_uploading", entity.getIsUploading());
        values.put("locale", entity.locale);


        values.put("music_id", entity.getMusicId());
        values.put("music_name", entity.getMusicName());
        values.put("music_artist", entity.getMusicArtist());
        values.put("music_album", entity.getMusicAlbum());
        values.put("music_source", entity.getMusicSource());
        values.put("music_source_id", entity.getMusicSourceId());
        values.put("video_source", entity.getVideoSource());
        values.put("location", entity.location);
        if (!entity.isSaved) {
            values.put("user_id", entity.getUserId());
            values.put("task_id", entity.getId());
            values.put("topic_id", entity.getTopicId());
            values.put("order_id", entity.getOrderId());
            values.put("time", entity.getTime());
            result = dbHelper.insert2(values);
            if (result > 0) {
                entity.isSaved = true;
            }
        } else {
            // The update targets the row by the draft's id; a result of 0 means no row carries
            // that task_id.
            result = dbHelper.getWritableDatabase().update(
                dbHelper.table.getTableName(),
                values,
                "task_id = ?",
                new String[] { entity.getId() }
            );
            if (result > 0) {
                Log.e("publishDraft", "publishDraft updated");
            }
        }

        dbHelper.close();
        return result;
    }

    /**
     * Clears the given list, then fills it from the cursor's current row to its end. Each draft is
     * marked saved so a later insertOrUpdate updates it, and only drafts whose video file exists
     * are added. An exception stops the walk and is logged, leaving the drafts added before it in
     * the list. video_url, snap_url and error are read here but are not among the columns
     * insertOrUpdate writes.
     */
    private static void injectDataSet(List<PublishDraft> userList, Cursor query) {
        userList.clear();
        try {
            while (!query.isAfterLast()) {
                PublishDraft publishTask = new PublishDraft();
                publishTask.setId(query.getString(query.getColumnIndex("task_id")));
                publishTask.setVideoPath(query.getString(query.getColumnIndex("video_path")));
                publishTask.setVideoUrl(query.getString(query.getColumnIndex("video_url")));
                publishTask.setSnapPath(query.getString(query.getColumnIndex("snap_path")));
                publishTask.setSnapUrl(query.getString(query.getColumnIndex("snap_url")));
                publishTask.setTopicId(query.getString(query.getColumnIndex("topic_id")));
                publishTask.setDesc(query.getString(query.getColumnIndex("desc")));
                publishTask.setTime(query.getLong(query.getColumnIndex("time")));
                publishTask.setError(query.getString(query.getColumnIndex("error")));
                publishTask.setPubStatus(query.getInt(query.getColumnIndex("pub_status")));
                publishTask.setIsUploading(query.getInt(query.getColumnIndex("is_uploading")));
                publishTask.setMusicId(query.getString(query.getColumnIndex("music_id")));
                publishTask.setMusicName(query.getString(query.getColumnIndex("music_name")));
                publishTask.setMusicArtist(query.getString(query.getColumnIndex("music_artist")));
                publishTask.setMusicAlbum(query.getString(query.getColumnIndex("music_album")));
                publishTask.setMusicSource(query.getInt(query.getColumnIndex("music_source")));
                publishTask.setMusicSourceId(query.getString(query.getColumnIndex("music_source_id")));
                publishTask.setVideoSource(query.getInt(query.getColumnIndex("video_source")));
                publishTask.setOrderId(query.getString(query.getColumnIndex("order_id")));
                publishTask.setThemeInfo(query.getString(query.getColumnIndex("theme_json")));
                publishTask.setLitePath(query.getString(query.getColumnIndex("lite_path")));
                publishTask.isDrafts = query.getInt(query.getColumnIndex("is_drafts"));
                publishTask.locale = query.getInt(query.getColumnIndex("locale"));
                publishTask.location = query.getString(query.getColumnIndex("location"));
                publishTask.isSaved = true;
                if (validateFiles(publishTask)) {
                    userList.add(publishTask);
                }
                // Apart from an exception, advancing is the loop's only way to end, so it runs for
                // every row, whether the row was kept or not.
                query.moveToNext();
            }
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
    }

    /**
     * Returns the user's drafts whose video files exist, ordered by time descending so the newest
     * comes first. When nothing matches or the read throws, it returns an empty list, never null.
     */
    public static synchronized List<PublishDraft> getDraftList(Context context, @NonNull String userId) {
        List<PublishDraft> tasks = new ArrayList<>();
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.PublishDraft);
        Cursor cursor = dbHelper.query2(
                " user_id = ? ",
                new String[]{userId},
                "task_id",
                null, "time desc", null);

        try {

            if (null != cursor && cursor.moveToFirst()) {
                injectDataSet(tasks, cursor);
            }

        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            dbHelper.close();
        }

        return tasks;
    }

    /**
     * Treats a draft as usable only when it is non-null and its video path exists on disk; both
     * the single and the list loaders apply this check.
     */
    public static boolean validateFiles(PublishDraft publishTask) {
        return publishTask != null && FileUtils.pathExists(publishTask.getVideoPath());
    }

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getId() {
        return id;
    }

    public int getIsUploading() {
        return isUploading;
    }

    public String getLitePath() {
        return litePath;
    }

    public String getMusicAlbum() {
        return musicAlbum;
    }

    public String getMusicArtist() {
        return musicArtist;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public int getMusicSource() {
        return musicSource;
    }

    public String getMusicSourceId() {
        return musicSourceId;
    }

    public String getMvId() {
        return mvId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSnapPath() {
        return snapPath;
    }

    public String getSnapUrl() {
        return snapUrl;
    }

    public String getThemeInfo() {
        return topicJson;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUploading(int isUploading) {
        this.isUploading = isUploading;
    }

    public void setLitePath(String litePath) {
        this.litePath = litePath;
    }

    public void setMusicAlbum(String musicAlbum) {
        this.musicAlbum = musicAlbum;
    }

    public void setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicSource(int musicSource) {
        this.musicSource = musicSource;
    }

    public void setMusicSourceId(String musicSourceId) {
        this.musicSourceId = musicSourceId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Setting STATUS_UPLOAD_COMPLETE also resets isUploading to that value; other statuses leave
     * isUploading alone. Example: setPubStatus(-4) yields pubStatus -4 and isUploading -4.
     */
    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
        if (pubStatus == STATUS_UPLOAD_COMPLETE) {
            isUploading = STATUS_UPLOAD_COMPLETE;
        }
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSnapPath(String snapPath) {
        this.snapPath = snapPath;
    }

    public void setSnapUrl(String snapUrl) {
        this.snapUrl = snapUrl;
    }

    /**
     * Replaces the JSON text only; a topic already cached by getTopic is not cleared.
     */
    public void setThemeInfo(String themeInfo) {
        this.topicJson = themeInfo;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

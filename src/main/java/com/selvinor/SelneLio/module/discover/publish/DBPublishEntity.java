/*
 * Holds one publish task as a Room row, plus in-memory state the table does not keep. The stored
 * part is the generated id, user and upload keys, the material map as JSON text, the brief, event
 * and attach JSON, group ids and two edit-info objects embedded as prefixed columns. After a query
 * fills the persisted fields, transformData(true) must run before bigImageDataMap is read.
 * transformData(false) must run before the row is written back, or the JSON column and the map
 * drift apart. The @Ignore fields start at 0, an empty map and false for each new object.
 */
package com.selvinor.SelneLio.module.discover.publish;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import selnelio.medialib.controller.EditAudioInfo;
import selnelio.medialib.controller.EditVideoInfo;

/**
 * One queued publish task as stored in PublishDataBase. publishAction: 1 queued, 2 uploading,
 * 3 files uploaded, 4 posted, 5 upload failed, 6 publish failed. The material keys live in
 * bigImageDataMap (local path -> oss key) while in memory and in bigImageSourceAndOssKey (JSON)
 * in the table; transformData moves them between the two.
 */
@Entity
public class DBPublishEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With autoGenerate, an id of 0 counts as unset and Room assigns the next key on insert, so a
     * new task keeps the default 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @NonNull
    private String uuid = "";
    @NonNull
    private String userId = "";
    private long startPublishTime;
    @NonNull
    private String videoOssKey = "";
    @NonNull
    private String coverOssKey = "";
    /**
     * Starts as an empty JSON object, so transformData(true) on a fresh entity yields an empty
     * map.
     */
    @NonNull
    private String bigImageSourceAndOssKey = "{}";
    /**
     * Defaults to 0, a value outside 1..6, for which isPublishFinish returns false.
     */
    private int publishAction;
    /**
     * Each defaultValue here is the column's SQL default and matches the field initializer, so
     * rows that get no value for these columns read "" or "{}".
     */
    @NonNull
    @ColumnInfo(defaultValue = "")
    private String brief = "";
    @NonNull
    @ColumnInfo(defaultValue = "{}")
    private String publishEvents = "{}";
    @NonNull
    @ColumnInfo(defaultValue = "{}")
    private String attachInfo = "{}";
    @NonNull
    @ColumnInfo(defaultValue = "")
    private String groupId = "";
    @NonNull
    @ColumnInfo(defaultValue = "")
    private String groupWorkId = "";
    /**
     * A null embedded object leaves all its prefixed columns null, and Room reads it back as null
     * when every such column is null.
     */
    @Embedded(prefix = "edit_audio_")
    private EditAudioInfo editAudioInfo;
    @Embedded(prefix = "edit_video_")
    private EditVideoInfo editVideoInfo;

    /**
     * Kept for the UI only; it is 0 again on every entity read from the table.
     */
    @Ignore
    private double uploadProgress;
    @Ignore
    private Map<String, String> bigImageDataMap = new LinkedHashMap<>();
    /** Set once the feed has shown this post's "published" panel (DiscoverListAdapter). */
    @Ignore
    private boolean disable;

    /**
     * Room builds rows through this no-argument constructor and the setters.
     */
    public DBPublishEntity() {
    }

    /**
     * load = true reads bigImageSourceAndOssKey into bigImageDataMap (after a query); false
     * writes the map back before the row is saved.
     */
    public void transformData(boolean load) {
        if (load) {
            // A fresh map replaces the old one, so a reference taken earlier through
            // getBigImageDataMap no longer sees the loaded entries.
            bigImageDataMap = new LinkedHashMap<>();
            JSONObject json = JSON.parseObject(bigImageSourceAndOssKey);
            // If parsing yields null, the map stays empty.
            if (json != null) {
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    // A JSON null becomes an empty string and other non-string values become their
                    // text, for example the number 12 becomes "12".
                    bigImageDataMap.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
        } else {
            // An empty map serializes as {}, the field's default.
            bigImageSourceAndOssKey = JSON.toJSONString(bigImageDataMap);
        }
    }

    /**
     * The upload part of the task is over: files uploaded (3), posted (4) or failed (5, 6).
     */
    public boolean isPublishFinish() {
        // Returns false for 1, 2 and any other value, including the default 0.
        return publishAction == 3 || publishAction == 4 || publishAction == 5 || publishAction == 6;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    @NonNull public String getUuid() { return uuid; }
    public void setUuid(@NonNull String uuid) { this.uuid = uuid; }
    @NonNull public String getUserId() { return userId; }
    public void setUserId(@NonNull String userId) { this.userId = userId; }
    public long getStartPublishTime() { return startPublishTime; }
    public void setStartPublishTime(long startPublishTime) { this.startPublishTime = startPublishTime; }
    @NonNull public String getVideoOssKey() { return videoOssKey; }
    public void setVideoOssKey(@NonNull String videoOssKey) { this.videoOssKey = videoOssKey; }
    @NonNull public String getCoverOssKey() { return coverOssKey; }
    public void setCoverOssKey(@NonNull String coverOssKey) { this.coverOssKey = coverOssKey; }
    /**
     * Holds whatever the last transformData(false) or query wrote and does not follow later map
     * edits.
     */
    @NonNull public String getBigImageSourceAndOssKey() { return bigImageSourceAndOssKey; }
    public void setBigImageSourceAndOssKey(@NonNull String value) { this.bigImageSourceAndOssKey = value; }
    public int getPublishAction() { return publishAction; }
    public void setPublishAction(int publishAction) { this.publishAction = publishAction; }
    @NonNull public String getBrief() { return brief; }
    public void setBrief(@NonNull String brief) { this.brief = brief; }
    @NonNull public String getPublishEvents() { return publishEvents; }
    public void setPublishEvents(@NonNull String publishEvents) { this.publishEvents = publishEvents; }
    @NonNull public String getAttachInfo() { return attachInfo; }
    public void setAttachInfo(@NonNull String attachInfo) { this.attachInfo = attachInfo; }
    @NonNull public String getGroupId() { return groupId; }
    public void setGroupId(@NonNull String groupId) { this.groupId = groupId; }
    @NonNull public String getGroupWorkId() { return groupWorkId; }
    public void setGroupWorkId(@NonNull String groupWorkId) { this.groupWorkId = groupWorkId; }
    public EditAudioInfo getEditAudioInfo() { return editAudioInfo; }
    public void setEditAudioInfo(EditAudioInfo editAudioInfo) { this.editAudioInfo = editAudioInfo; }
    public EditVideoInfo getEditVideoInfo() { return editVideoInfo; }
    public void setEditVideoInfo(EditVideoInfo editVideoInfo) { this.editVideoInfo = editVideoInfo; }
    public boolean isDisable() { return disable; }
    public void setDisable(boolean disable) { this.disable = disable; }
    public double getUploadProgress() { return uploadProgress; }
    public void setUploadProgress(double uploadProgress) { this.uploadProgress = uploadProgress; }
    /**
     * Returns the live map; its edits reach the table only after transformData(false).
     */
    @NonNull public Map<String, String> getBigImageDataMap() { return bigImageDataMap; }
    public void setBigImageDataMap(@NonNull Map<String, String> map) { this.bigImageDataMap = map; }

    @NonNull
    @Override
    public String toString() {
        // Leaves out userId, brief, the JSON texts, the material map and the edit infos.
        return "DBPublishEntity{uuid=" + uuid + ", publishAction=" + publishAction + ", videoOssKey=" + videoOssKey
                + ", coverOssKey=" + coverOssKey + ", groupId=" + groupId + ", groupWorkId=" + groupWorkId + "}";
    }
}

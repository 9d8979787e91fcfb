/*
 * Selectable background clip for a prop, described either by a file path with a start and duration
 * or by a MediaFile, plus an id and a checked flag.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.entity.BaseEntity;

public class CameraPropBgEntity implements BaseEntity {

    private String id;
    /**
     * clipStart and clipDuration are plain ints with no unit or range enforced here; reset sets
     * both to 0.
     */
    private int clipStart;
    private int clipDuration;
    private String clipPath;

    private boolean isChecked;

    private MediaFile mediaFile;

    public int getClipDuration() {
        return clipDuration;
    }

    public String getClipPath() {
        return clipPath;
    }

    public int getClipStart() {
        return clipStart;
    }

    public void setClipDuration(int clipDuration) {
        this.clipDuration = clipDuration;
    }

    public void setClipPath(String clipPath) {
        this.clipPath = clipPath;
    }

    public void setClipStart(int clipStart) {
        this.clipStart = clipStart;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    public CameraPropBgEntity() {

    }

    /**
     * Each one-argument constructor fills a single source, the path or the MediaFile, and leaves
     * the other null.
     */
    public CameraPropBgEntity(String clipPath) {
        this.clipPath = clipPath;
    }

    public CameraPropBgEntity(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    public void setMediaFile(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    /**
     * Clears the clip window, sets clipPath to "" rather than null and unchecks the entry, but
     * keeps id and mediaFile.
     */
    public void reset() {
        clipStart = 0;
        clipDuration = 0;
        clipPath = "";
        isChecked = false;
    }
}

package com.selvinor.SelneLio.model;

import android.util.ArrayMap;

import selnelio.medialib.controller.EditAudioInfo;
import selnelio.medialib.controller.EditVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * Serializable bundle of edit info and source media used when publishing.
 */
public class PublishMediaEntity implements Serializable {
    private static final long serialVersionUID = 4579356381793804914L;

    public static String DB_KEY_REVIEW = "videoReview";

    public boolean videoReview = false;

    public EditAudioInfo editAudioInfo;
    public EditVideoInfo editVideoInfo;

    public ArrayList<String> videoSourcePath = new ArrayList<>();
    public ArrayList<String> imageSourcePath = new ArrayList<>();

    /**
     * Initial capacity of 4 only sizes the map's first allocation. It is not a size limit.
     */
    public ArrayMap<String, String> bigImageSourceAndOssKey = new ArrayMap<>(4);

    public Map<String, Serializable> eventProperties;

    //跟集合发布有关
    public String groupId = "";
    public String groupWorkId = "";

    /**
     * Stores the given lists and map by reference without copying them. Passing null replaces the
     * default empty lists with null.
     */
    public PublishMediaEntity(EditAudioInfo audioInfo, EditVideoInfo videoInfo,
                              ArrayList<String> videoSourcePath, ArrayList<String> imageSourcePath,
                              Map<String, Serializable> eventProperties,
                              String groupId, String groupWorkId) {
        this.editAudioInfo = audioInfo;
        this.editVideoInfo = videoInfo;
        this.videoSourcePath = videoSourcePath;
        this.imageSourcePath = imageSourcePath;
        this.eventProperties = eventProperties;
        this.groupId = groupId;
        this.groupWorkId = groupWorkId;
    }

    /**
     * Leaves the lists empty and eventProperties null.
     */
    public PublishMediaEntity() {
    }

    public long startPublishTime;
}

/*
 * Carries the edited audio and video settings, source file paths, event properties and group
 * identifiers needed to publish one piece of media, and can be passed through Java serialization.
 * The image-to-key ArrayMap is transient, so writeObject and readObject carry it by hand as a
 * HashMap written right after the default fields. The two methods must keep that same order.
 */
package com.selvinor.SelneLio.model;

import android.util.ArrayMap;

import selnelio.medialib.controller.EditAudioInfo;
import selnelio.medialib.controller.EditVideoInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishMediaEntity implements Serializable {
    private static final long serialVersionUID = 4579356381793804914L;

    public static String DB_KEY_REVIEW = "videoReview";

    public boolean videoReview = false;

    public EditAudioInfo editAudioInfo;
    public EditVideoInfo editVideoInfo;

    public ArrayList<String> videoSourcePath = new ArrayList<>();
    public ArrayList<String> imageSourcePath = new ArrayList<>();

    /**
     * Kept out of default serialization; the custom write and read methods below carry its
     * contents.
     */
    public transient ArrayMap<String, String> bigImageSourceAndOssKey = new ArrayMap<>(4);

    public Map<String, Serializable> eventProperties;

    //跟集合发布有关
    public String groupId = "";
    public String groupWorkId = "";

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

    public PublishMediaEntity() {
    }

    public long startPublishTime;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A null map is written as null, so readObject can restore null instead of an empty map.
        out.writeObject(bigImageSourceAndOssKey == null ? null : new HashMap<>(bigImageSourceAndOssKey));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        Map<String, String> map = (Map<String, String>) in.readObject();
        if (map == null) {
            bigImageSourceAndOssKey = null;
        } else {
            // Capacity is at least 4, matching the field's initial size: a restored map of 10
            // entries gets capacity 10, and an empty one gets 4.
            bigImageSourceAndOssKey = new ArrayMap<>(Math.max(4, map.size()));
            bigImageSourceAndOssKey.putAll(map);
        }
    }
}

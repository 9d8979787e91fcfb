/*
 * Holds one saved draft: a video path and description plus optional topic, order and music
 * details. All fields are set together by the eleven-argument constructor and read back through
 * getters only, since there are no setters; the no-argument constructor leaves every field null or
 * zero.
 */
package selnelio.medialib.media.draft;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 描述：草稿实体
 */
public final class OlderDraft implements Serializable {
    /**
     * Fixed serialization id; changing it stops drafts serialized earlier from being read back.
     */
    private static final long serialVersionUID = -7042736549127891030L;
    private String id;
    private String videoPath;
    private String desc;
    private int status;

    private String topicId;
    private String topicName;
    private String orderId;

    private String musicId;
    private String musicName;
    private int musicSource;
    private String musicSourceId;

    public OlderDraft() {
    }

    /**
     * Arguments are assigned in declaration order, so swapping two String arguments such as
     * topicId and topicName still compiles but stores the wrong values.
     */
    public OlderDraft(String id, String videoPath, String desc, int status, String
            topicId, String topicName, String orderId, String musicId, String musicName, int
            musicSource, String musicSourceId) {
        this.id = id;
        this.videoPath = videoPath;
        this.desc = desc;
        this.status = status;
        this.topicId = topicId;
        this.topicName = topicName;
        this.orderId = orderId;
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicSource = musicSource;
        this.musicSourceId = musicSourceId;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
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

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a draft with a topic but no orderId is not an
     * order.
     */
    public boolean isOrder() {
        return !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(orderId);
    }
}

/*
 * Describes one live category entry with an id, a title, a live type, a cover URL and a long
 * count. It is built either empty and filled by setters, or in one step by the five-argument
 * constructor.
 */
package com.prilanor.android.module.entity;

public class LiveListInfo implements BaseEntity {

    private static final long serialVersionUID = 5317583189683405437L;
    /**
     * 直播分类版本
     */
    private long count;
    /**
     * 直播分类封面图
     */
    private String coverUrl;
    /**
     * 直播分类版本id
     */
    private String id;
    /**
     * audio:音频,video:视频
     */
    private String liveType;
    /**
     * 直播分类标题
     */
    private String title;

    public LiveListInfo() {

    }

    public long getCount() {
        return count;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts any string; nothing checks it against the audio and video values noted on the field.
     */
    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameter order id, title, liveType, coverUrl, count differs from the field declaration
     * order, and four adjacent String parameters mean a swapped argument compiles without error.
     */
    public LiveListInfo(String id, String title, String liveType, String coverUrl, long count) {
        this.id = id;
        this.title = title;
        this.liveType = liveType;
        this.coverUrl = coverUrl;
        this.count = count;
    }

}

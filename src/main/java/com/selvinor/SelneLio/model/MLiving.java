/*
 * One live entry with an image, live id and type; isVideoLive is true only for type "video" and
 * false for null.
 */
package com.selvinor.SelneLio.model;

public class MLiving extends ModelBase {
    private static final long serialVersionUID = -121L;
    public String imageUrl;
    public String liveId;
    public String type;

    public boolean isVideoLive() {
        return "video".equals(this.type);
    }
}

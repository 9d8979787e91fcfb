/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a video file of a video element. */
package com.tencent.imsdk;

public class TIMVideo {
    String uuid = "";
    String type = "mp4";
    String url = "";
    long duaration;
    long size;

    public String getUuid() {
        return uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public long getSize() {
        return size;
    }

    public void getUrl(TIMValueCallBack<String> callback) {
        // As with the snapshot, the SDK fetches a download URL from its server. This stub makes no
        // request and delivers the stored url field as is.
        TIMServerLink.deliver(callback, url);
    }

    public void getVideo(String path, TIMCallBack callback) {
        // Instead of downloading the video, this stub copies the local file named by url to path.
        TIMServerLink.copyTo(url, path, callback);
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a video's cover. */
package com.tencent.imsdk;

public class TIMSnapshot {
    String uuid = "";
    String type = "jpg";
    String url = "";
    long width;
    long height;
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

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    /**
     * The SDK asks its server for the snapshot's download URL. This stub makes no request and
     * hands back the stored url field unchanged.
     */
    public void getUrl(TIMValueCallBack<String> callback) {
        TIMServerLink.deliver(callback, url);
    }

    public void getImage(String path, TIMCallBack callback) {
        // Where the SDK downloads the cover, this stub copies the file named by url on this
        // machine, so that file must exist locally.
        TIMServerLink.copyTo(url, path, callback);
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x). */
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    String uuid = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    public void getSoundToFile(String path, TIMCallBack callback) {
        // The SDK downloads the voice data by its uuid. This stub copies the file at this
        // element's own path instead, so the source file must exist on this machine.
        TIMServerLink.copyTo(this.path, path, callback);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x). */
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private String snapshotPath;
    private TIMVideo videoInfo = new TIMVideo();
    private TIMSnapshot snapshotInfo = new TIMSnapshot();

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public TIMVideo getVideoInfo() {
        return videoInfo;
    }

    public void setVideo(TIMVideo video) {
        this.videoInfo = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshotInfo;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshotInfo = snapshot;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}

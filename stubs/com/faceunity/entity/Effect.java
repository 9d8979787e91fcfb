// Stand-in for FaceUnity's Effect (a prop bundle and its size on the preview).
package com.faceunity.entity;

public class Effect {
    private final String path;
    private int propWidth;
    private int propHeight;
    private int previewWidth;
    private int previewHeight;

    public Effect(String path) {
        this.path = path == null ? "" : path;
    }

    public String path() {
        return path;
    }

    public void setPropWidth(int propWidth) {
        this.propWidth = propWidth;
    }

    public void setPropHeight(int propHeight) {
        this.propHeight = propHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    @Override
    public String toString() {
        return "Effect{path='" + path + "', prop=" + propWidth + "x" + propHeight + ", preview=" + previewWidth + "x" + previewHeight + "}";
    }
}

/*
 * Mutable pair of a bundle path and a float level, set at construction and changeable through
 * setters, and toString prints both.
 */
package com.faceunity.entity;

public class FaceunityCustomFilter {
    private String bundlePath;
    private float level;

    /**
     * Neither argument is checked, so a null path or any level is kept as given.
     */
    public FaceunityCustomFilter(String bundlePath, float level) {
        this.bundlePath = bundlePath;
        this.level = level;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public float getLevel() {
        return level;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "FaceunityCustomFilter{" +
                "bundlePath='" + bundlePath + '\'' +
                ", level=" + level +
                '}';
    }
}

/*
 * Holds one makeup item on top of the shared resource fields: a single color list, nested color
 * lists in string, double and integer form, the selected and default color index, and two
 * parameter key strings. The no-arg constructor marks the instance as a sub-makeup item, while the
 * four-argument one fills id, name, type and image resource instead. Equality and hashing add only
 * color and colors to the superclass comparison, so two items that differ just in index, keys or
 * the numeric color lists still compare equal.
 */
package com.prilanor.android.camera.entity;

import java.util.List;
import java.util.Objects;

/**
 * desc: 美妆
 */
public class CameraSubMakeupEntity extends CameraResourceEntity {
    private List<String> color; //颜色值
    private List<List<Double>> doubleColors;
    private List<List<String>> colors;
    private List<List<Integer>> argbColors;
    /**
     * Starts at 0 and is moved to the default whenever setDefaultColorIndex runs, while
     * setColorIndex changes only this field.
     */
    private int colorIndex; //颜色索引
    private int defaultColorIndex;  //默认颜色索引
    private String intensityParamKey; //强度 key
    private String colorParamKey; //颜色 key

    public CameraSubMakeupEntity() {
        isSubMakeup = true;
    }

    /**
     * Leaves isSubMakeup at its superclass value, unlike the no-arg constructor.
     */
    public CameraSubMakeupEntity(String id, String name, String type, int imageRes) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.imageRes = imageRes;
    }

    public List<List<Double>> getDoubleColors() {
        return doubleColors;
    }

    public void setDoubleColors(List<List<Double>> doubleColors) {
        this.doubleColors = doubleColors;
    }


    public List<List<Integer>> getArgbColors() {
        return argbColors;
    }

    public void setArgbColors(List<List<Integer>> argbColors) {
        this.argbColors = argbColors;
    }

    public List<List<String>> getColors() {
        return colors;
    }

    public void setColors(List<List<String>> colors) {
        this.colors = colors;
    }

    public List<String> getColor() {
        return color;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public String getIntensityParamKey() {
        return intensityParamKey;
    }

    public int getDefaultColorIndex() {
        return defaultColorIndex;
    }

    public String getColorParamKey() {
        return colorParamKey;
    }

    public void setColorParamKey(String colorParamKey) {
        this.colorParamKey = colorParamKey;
    }

    public void setIntensityParamKey(String intensityParamKey) {
        this.intensityParamKey = intensityParamKey;
    }

    /**
     * Also resets the current selection, so calling this after setColorIndex discards that choice:
     * setColorIndex(3) followed by setDefaultColorIndex(1) leaves colorIndex at 1.
     */
    public void setDefaultColorIndex(int defaultColorIndex) {
        this.defaultColorIndex = defaultColorIndex;
        colorIndex = defaultColorIndex;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof CameraSubMakeupEntity))
            return false;
        // Superclass fields must match before the makeup colors are compared, and Objects.equals
        // treats two null lists as equal.
        if (!super.equals(o)) return false;
        CameraSubMakeupEntity that = (CameraSubMakeupEntity) o;
        return Objects.equals(getColor(), that.getColor()) &&
                Objects.equals(getColors(), that.getColors());
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals, plus the superclass hash, so objects that are equal also
        // hash alike.
        return Objects.hash(super.hashCode(), getColor(), getColors());
    }

    @Override
    public String toString() {
        // Prints the two numeric color lists and the inherited fields, but not color, colors, the
        // indexes or the keys.
        return "CameraSubMakeupEntity{" +
                "doubleColors=" + doubleColors +
                "argbColors=" + argbColors +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageRes=" + imageRes +
                ", level=" + level +
                ", type='" + type + '\'' +
                ", intensity=" + intensity +
                ", isChecked=" + isChecked +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", resourceJsonUrl='" + resourceJsonUrl + '\'' +
                ", resourceJson=" + resourceJson +
                ", jsonPath='" + jsonPath + '\'' +
                ", resourcePath='" + resourcePath + '\'' +
                ", paramMap=" + paramMap +
                ", singleTaskProportion=" + singleTaskProportion +
                ", downloadPercent=" + downloadPercent +
                ", isMusic=" + isMusic +
                '}';
    }
}

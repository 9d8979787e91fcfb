/*
 * Describes one hair colouring setting: a type selects between a preset colour chosen by index, a
 * preset gradient, a custom single colour or a custom two-colour gradient, plus strength and
 * highlight values. The static factories build each variant, leaving the fields that variant does
 * not use at zero or their defaults, and the chained setters adjust values afterwards. Equality
 * and hashing look only at type, index and colours, so strength and shine never affect them.
 */
package com.faceunity.entity;

import java.io.Serializable;
import java.util.Objects;

public class Hair implements Serializable {
    /**
     * type starts at EMPTY (-1) and changes only through the factories or setType.
     */
    public static final int EMPTY = -1, NORMAL = 0, GRADIENT = 1, CUSTOM_NORMAL = 2, CUSTOM_GRADIENT = 3;
    /**
     * EMPTY NORMAL GRADIENT CUSTOM_NORMAL CUSTOM_GRADIENT
     */
    private int type = EMPTY;
    /**
     * 发色索引值
     */
    private int hairIndex;
    /**
     * 强度
     */
    private float colorStrength = 0;
    /**
     * 发丝高光
     */
    private float shine = 1.0f;
    /**
     * 颜色 CUSTOM_NORMAL
     */
    private int color;
    /**
     * 起始颜色 CUSTOM_GRADIENT
     */
    private int startGradientColor;
    /**
     * 终止颜色 CUSTOM_GRADIENT
     */
    private int endGradientColor;
    /**
     * 起始高光
     */
    private float startShine = 1.0f;
    /**
     * 终止高光
     */
    private float endShine = 1.0f;

    /**
     * Sets both gradient endpoints and the strength; hairIndex and color stay 0 and every shine
     * value stays 1.0f.
     */
    public static Hair withCustomGradient(int startColor, int endColor, float strength) {
        Hair hair = new Hair();
        hair.type = CUSTOM_GRADIENT;
        hair.startGradientColor = startColor;
        hair.endGradientColor = endColor;
        hair.colorStrength = strength;
        return hair;
    }

    /**
     * Custom single colour; the gradient colours and hairIndex stay 0, so two such objects differ
     * in equality only through color.
     */
    public static Hair withCustomNormal(int color, float strength) {
        Hair hair = new Hair();
        hair.type = CUSTOM_NORMAL;
        hair.color = color;
        hair.colorStrength = strength;
        return hair;
    }

    /**
     * Preset gradient chosen by hairIndex; color and the gradient colours stay 0.
     */
    public static Hair withGradient(int hairIndex, float strength) {
        Hair hair = new Hair();
        hair.type = GRADIENT;
        hair.hairIndex = hairIndex;
        hair.colorStrength = strength;
        return hair;
    }

    /**
     * Preset colour chosen by hairIndex, e.g. withNormal(2, 0.5f) gives type NORMAL, hairIndex 2
     * and colorStrength 0.5f.
     */
    public static Hair withNormal(int hairIndex, float strength) {
        Hair hair = new Hair();
        hair.type = NORMAL;
        hair.hairIndex = hairIndex;
        hair.colorStrength = strength;
        return hair;
    }

    /**
     * Compares type, hairIndex, color and both gradient colours only. For example withNormal(2,
     * 0.5f) equals withNormal(2, 0.8f), since colorStrength and the shine fields are ignored;
     * hashCode uses the same five fields, so the two stay consistent in hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Hair)) return false;
        Hair hair = (Hair) o;
        return getType() == hair.getType() &&
            getHairIndex() == hair.getHairIndex() &&
            getColor() == hair.getColor() &&
            getStartGradientColor() == hair.getStartGradientColor() &&
            getEndGradientColor() == hair.getEndGradientColor();
    }

    public int getColor() {
        return color;
    }

    public float getColorStrength() {
        return colorStrength;
    }

    public int getEndGradientColor() {
        return endGradientColor;
    }

    public float getEndShine() {
        return endShine;
    }

    public int getHairIndex() {
        return hairIndex;
    }

    public float getShine() {
        return shine;
    }

    public int getStartGradientColor() {
        return startGradientColor;
    }

    public float getStartShine() {
        return startShine;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getType(), getHairIndex(), getColor(), getStartGradientColor(), getEndGradientColor());
    }

    /**
     * Each setter returns this so calls can be chained, e.g. withNormal(1, 0.6f).setShine(0.8f).
     */
    public Hair setColor(int color) {
        this.color = color;
        return this;
    }

    public Hair setColorStrength(float colorStrength) {
        this.colorStrength = colorStrength;
        return this;
    }

    public Hair setEndGradientColor(int endGradientColor) {
        this.endGradientColor = endGradientColor;
        return this;
    }

    public Hair setEndShine(float endShine) {
        this.endShine = endShine;
        return this;
    }

    public Hair setHairIndex(int hairIndex) {
        this.hairIndex = hairIndex;
        return this;
    }

    public Hair setShine(float shine) {
        this.shine = shine;
        return this;
    }

    public Hair setStartGradientColor(int startGradientColor) {
        this.startGradientColor = startGradientColor;
        return this;
    }

    public Hair setStartShine(float startShine) {
        this.startShine = startShine;
        return this;
    }

    public Hair setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "Hair{" +
                "type=" + type +
                ", hairIndex=" + hairIndex +
                ", colorStrength=" + colorStrength +
                ", shine=" + shine +
                ", color=" + color +
                ", startGradientColor=" + startGradientColor +
                ", endGradientColor=" + endGradientColor +
                ", startShine=" + startShine +
                ", endShine=" + endShine +
                '}';
    }
}

/*
 * Serializable description of a template: an id, a three-part Version, width and height, title and
 * type, a set of int and boolean flags, font and online-effect lists, an optional DynamicText and
 * a cipher string. Each field is read and written only through its own getter and setter. No
 * method checks a value or derives one field from another. The instance initializer gives the two
 * lists and isEffects non-null defaults, so a fresh object has empty lists and "0" while the other
 * String fields are null.
 */
package com.prilanor.android.module.designer.entity.tpl;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Metadata implements Serializable {
    private String id;
    private Version version;
    private int width;
    private int height;
    private String title;
    private String type;
    private boolean external;
    /**
     * Exposed as the boolean property autoEffect through setAutoEffect and isAutoEffect, not
     * through accessors named after the field.
     */
    private boolean isAutoEffect;
    private String designer;
    private List<Object> onlineEffectTypeList;
    private List<String> fonts;
    /**
     * isVip through isLongVideo, and isCloud below, are ints rather than booleans, and their
     * setters accept any value; isEffects alone is a String.
     */
    private int isVip;
    private int isPaid;
    private String isEffects;
    private int hasOnlineEffect;
    private int isDubbing;
    private int isLongVideo;

    private String firstView;
    private int isCloud;
    private DynamicText dynamicText;
    private int thumbTime;
    private String encryptCipher;

    {
        // These defaults run before any constructor body; a setter can still replace a list with
        // null, and its getter then returns null, unlike DynamicText.getTextSource.
        onlineEffectTypeList = new LinkedList<>();
        fonts = new LinkedList<>();
        isEffects = "0";
    }

    public String getFirstView() {
        return firstView;
    }

    public void setFirstView(String firstView) {
        this.firstView = firstView;
    }

    public int getIsCloud() {
        return isCloud;
    }

    public void setIsCloud(int isCloud) {
        this.isCloud = isCloud;
    }

    public int getIsLongVideo() {
        return isLongVideo;
    }

    public void setIsLongVideo(int isLongVideo) {
        this.isLongVideo = isLongVideo;
    }

    public void setAutoEffect(boolean autoEffect) {
        isAutoEffect = autoEffect;
    }

    public String getIsEffects() {
        return isEffects;
    }

    public void setIsEffects(String isEffects) {
        this.isEffects = isEffects;
    }

    public int getHasOnlineEffect() {
        return hasOnlineEffect;
    }

    public void setHasOnlineEffect(int hasOnlineEffect) {
        this.hasOnlineEffect = hasOnlineEffect;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getThumbTime() {
        return thumbTime;
    }

    public void setThumbTime(int thumbTime) {
        this.thumbTime = thumbTime;
    }

    /**
     * May be null, since no default is set, unlike the list fields.
     */
    public DynamicText getDynamicText() {
        return dynamicText;
    }

    public void setDynamicText(DynamicText dynamicText) {
        this.dynamicText = dynamicText;
    }

    public String getEncryptCipher() {
        return encryptCipher;
    }

    public void setEncryptCipher(String encryptCipher) {
        this.encryptCipher = encryptCipher;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public boolean isAutoEffect() {
        return isAutoEffect;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this Metadata.
     */
    public List<Object> getOnlineEffectTypeList() {
        return onlineEffectTypeList;
    }

    public void setOnlineEffectTypeList(List<Object> onlineEffectTypeList) {
        this.onlineEffectTypeList = onlineEffectTypeList;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public void setFonts(List<String> fonts) {
        this.fonts = fonts;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    /**
     * Version number holder whose three ints default to 0; being static, it can be built without a
     * Metadata instance, and nothing here orders or compares versions.
     */
    public static final class Version implements Serializable {
        private int major;
        private int micro;
        private int minor;

        public int getMajor() {
            return major;
        }

        public void setMajor(int major) {
            this.major = major;
        }

        public int getMicro() {
            return micro;
        }

        public void setMicro(int micro) {
            this.micro = micro;
        }

        public int getMinor() {
            return minor;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsDubbing() {
        return isDubbing;
    }

    public void setIsDubbing(int isDubbing) {
        this.isDubbing = isDubbing;
    }

}

/*
 * Holds one user's mic-slot entry as a mutable Serializable bean. Its six fields are set and read
 * only through plain accessors with no checks, so any string never set stays null and any number
 * never set stays 0.
 */
package com.prilanor.android.module.entity;

import java.io.Serializable;

public class MicOnlineEntity implements Serializable {

    private String type;
    private String avatarUrl;
    private String id;
    private int userNo;
    private String name;
    /**
     * Kept as an int here, while MicRoomDetailInfo.MikesBean holds its mic number as a String, so
     * moving values between the two types needs a conversion.
     */
    private int mikeNumber;
    /**
     * Fixed so that serialized instances stay readable; changing it makes previously serialized
     * objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4075809520732533283L;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Static, so it reads the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserNo() {
        return userNo;
    }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public int getMikeNumber() {
        return mikeNumber;
    }

    public void setMikeNumber(int mikeNumber) {
        this.mikeNumber = mikeNumber;
    }
}

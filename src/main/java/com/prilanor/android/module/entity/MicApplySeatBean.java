/*
 * Describes one user applying for a seat: avatar, name, userId and userNo, concernCount and
 * fansCount, and a mike number. All are plain mutable fields with no derived values.
 */
package com.prilanor.android.module.entity;

public class MicApplySeatBean implements BaseEntity {
    private static final long serialVersionUID = -7201162672570186600L;
    private String avatarUrl;
    private int concernCount;
    private int fansCount;
    /**
     * Kept as a String, so seat numbers compare as text; ordered lexically, "10" comes before "2".
     */
    private String mikeNumber;
    private String name;
    private String userId;
    /**
     * An int here, whereas other beans in this package hold userNo as a String.
     */
    private int userNo;

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getConcernCount() {
        return this.concernCount;
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public String getMikeNumber() {
        return this.mikeNumber;
    }

    public String getName() {
        return this.name;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getUserNo() {
        return this.userNo;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setMikeNumber(String mikeNumber) {
        this.mikeNumber = mikeNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }
}

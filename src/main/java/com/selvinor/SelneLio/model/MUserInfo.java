/*
 * Holds a user's profile, relationship flags and counters for display, implementing Serializable
 * directly instead of extending ModelBase.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public class MUserInfo implements Serializable {

    private static final long serialVersionUID = 6338029253340347455L;

    public int userNo;
    public String userId;
    public String avatarUrl;
    public String name;
    public long timelineCount;
    public long timelineLikesCount;
    public long concernCount;
    public long fansCount;
    public long intimeCount;
    public long yesterdayVistorCount;
    public long vistorCount;

    public boolean concerned;
    public boolean isBlock;
    public boolean isBlocked;

    /**
     * Starts as an empty object, so it is non-null on construction.
     */
    public MWxLiteShare wxLiteShare = new MWxLiteShare();

    public int isVip;

    /**
     * Only isVip equal to 1 counts; 0 or any other value gives false.
     */
    public boolean isUserVip() {
        return isVip == 1;
    }

    public String sign;  //个性签名
}

package com.selvinor.SelneLio.model;

import java.io.Serializable;

/**
 * One user in a follow list; isUserVip treats only an isVip value of exactly 1 as VIP.
 */
public class MFollow implements Serializable {
    private static final long serialVersionUID = 7674777356130971372L;
    public String avatarUrl;
    public boolean concerned;
    public int followType;
    public boolean hasJoinedGroup;
    public int isVip;
    public String name;
    public String userId;

    public boolean isUserVip() {
        return this.isVip == 1;
    }
}

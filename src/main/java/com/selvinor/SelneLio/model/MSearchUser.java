/*
 * One user in search results with name, avatar, follow state and a VIP flag; isUserVip treats only
 * the value 1 as VIP.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public class MSearchUser implements Serializable {

    private static final long serialVersionUID = 1958836317131887714L;

    public String id;

    public int userNo;

    public String name;

    public String avatarUrl;

    //0未关注 1互关注 2单关注
    public int followType;

    //关注自己
    public boolean concerned;

    public int isVip;//1为VIP

    public boolean isUserVip() {
        return isVip == 1;
    }
}

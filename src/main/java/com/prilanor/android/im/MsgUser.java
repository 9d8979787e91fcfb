/*
 * Serializable description of a message's user: an ID, nickname, numeric gender and avatar, with a
 * readable toString.
 */
package com.prilanor.android.im;

import java.io.Serializable;

public class MsgUser implements Serializable {
    public String userId;
    public String nickName;
    public int gender;
    public String avatar;

    /**
     * Leaves the string fields null and gender 0, giving callers, JSON parsing among them, a way
     * to build an instance without arguments.
     */
    public MsgUser() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MsgUser{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", gender=").append(gender);
        sb.append(", avatar='").append(avatar).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The gender is stored as given; IMSysMessage passes 0, 1 or 2 after remapping the SDK's
     * value.
     */
    public MsgUser(String userId, String nickName, int gender, String avatar) {
        this.userId = userId;
        this.nickName = nickName;
        this.gender = gender;
        this.avatar = avatar;
    }
}

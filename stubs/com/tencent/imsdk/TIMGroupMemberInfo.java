/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a group member as kept by stubs/server. */
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    String user = "";
    String nameCard = "";
    int role;
    long joinTime;
    long silenceSeconds;

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a group's details. */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo extends TIMGroupBaseInfo {
    protected String groupOwner = "";
    protected String groupNotification = "";
    protected String groupIntroduction = "";
    protected long memberNum;

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupNotification() {
        return groupNotification;
    }

    public String getGroupIntroduction() {
        return groupIntroduction;
    }

    public long getMemberNum() {
        return memberNum;
    }
}

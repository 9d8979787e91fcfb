/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a joined group in the group list. */
package com.tencent.imsdk.ext.group;

import java.io.Serializable;

public class TIMGroupBaseInfo implements Serializable {
    protected String groupId = "";
    protected String groupName = "";
    protected String groupType = "Public";
    protected String faceUrl = "";
    protected long memberNumber;

    public TIMGroupBaseInfo() {
    }

    public TIMGroupBaseInfo(String groupId, String groupName, String groupType, String faceUrl) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.faceUrl = faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The number of members (the group list carries it, so a share sheet can show "N人"). */
    public long getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(long memberNumber) {
        this.memberNumber = memberNumber;
    }
}

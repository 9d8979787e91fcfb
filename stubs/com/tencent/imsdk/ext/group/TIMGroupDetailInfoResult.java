/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): one answer of getGroupInfo. */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {
    int resultCode;
    String resultInfo = "";

    public TIMGroupDetailInfoResult(String groupId, String groupName, String faceUrl, String owner, String notification, long memberNum) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.groupOwner = owner;
        this.groupNotification = notification;
        this.memberNum = memberNum;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}

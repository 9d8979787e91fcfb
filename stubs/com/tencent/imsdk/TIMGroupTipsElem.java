/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): group event tips (join, quit, ...). */
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    TIMGroupTipsType tipsType = TIMGroupTipsType.Invalid;
    String groupId = "";
    String opUser = "";
    TIMUserProfile opUserInfo = new TIMUserProfile();

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    public TIMUserProfile getOpUserInfo() {
        return opUserInfo;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}

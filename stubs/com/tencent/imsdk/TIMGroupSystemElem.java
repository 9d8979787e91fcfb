/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): group system notices. */
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    TIMGroupSystemElemType subtype = TIMGroupSystemElemType.INVALID;
    String groupId = "";
    String opUser = "";
    TIMUserProfile opUserInfo = new TIMUserProfile();
    byte[] userData;

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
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

    public byte[] getUserData() {
        return userData;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.imsdk 4.x): a user's profile as kept by stubs/server. */
package com.tencent.imsdk;

public class TIMUserProfile {
    String identifier = "";
    String nickName = "";
    String faceUrl = "";
    int gender;
    String selfSignature = "";

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getSelfSignature() {
        return selfSignature;
    }
}

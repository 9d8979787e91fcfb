/* Stand-in for the WeBank face SDK's error info (see WbCloudFaceVerifySdk in stubs). */
package com.webank.facelight.api.result;

public class WbFaceError {
    public static final String WBFaceErrorDomainParams = "WBFaceErrorDomainParams";
    public static final String WBFaceErrorDomainLoginNetwork = "WBFaceErrorDomainLoginNetwork";
    public static final String WBFaceErrorDomainNativeProcess = "WBFaceErrorDomainNativeProcess";
    public static final String WBFaceErrorDomainCompareServer = "WBFaceErrorDomainCompareServer";

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() { return domain; }
    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getReason() { return reason; }
}

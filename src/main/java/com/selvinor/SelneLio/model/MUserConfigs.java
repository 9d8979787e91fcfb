/*
 * Holds per-user settings; push and timeline downloads default to enabled, and private letters
 * count as open to all only when privateLetter is exactly "all".
 */
package com.selvinor.SelneLio.model;

public class MUserConfigs extends ModelBase {
    private static final long serialVersionUID = -1;

    public boolean enablePush = true;
    public String privateLetter;
    public boolean personalizedService;

    public boolean allowDownloadMyTimeline = true;

    public boolean isPrivateLetterByAll() {
        return "all".equals(privateLetter);
    }
}

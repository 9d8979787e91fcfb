/*
 * Lists service features as 0/1 ints, plus VIP expiry data and video length limits. hasAd inverts
 * noAD, so any value other than 1, including an unset 0, means ads are shown.
 */
package com.selvinor.SelneLio.model;

public class MService extends ModelBase {
    private static final long serialVersionUID = 4639378996170245091L;
    public String vipPassDate = "";
    public String isVipWillPassed = "";//vip软删掉了，但是没过期
    public int vipExpiredDays;//vip过期提醒
    public int longVideo;//0没有，1有
    public int noAD;//0没有，1有
    public int diyFont;//0没有，1有
    public int videoCompression;//0没有，1有
    @Deprecated
    public int vipExpired;
    public int videoImportMaxTime;//导入视频时长
    public int videoShootMaxTime;//拍摄视频时长

    public boolean hasAd() {
        return noAD != 1;
    }

}

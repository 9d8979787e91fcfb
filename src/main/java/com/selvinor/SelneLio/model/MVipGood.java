/*
 * Describes one VIP purchase option: texts for display, prices kept as strings, store product ids
 * and service length.
 */
package com.selvinor.SelneLio.model;

public class MVipGood extends ModelBase {
    private static final long serialVersionUID = -3039423074700840969L;
    /**
     * Fixed string values for a description type; the not-displayed choice is the empty string.
     */
    public static String DESC_TYPE_BRIEF = "brief";
    public static String DESC_TYPE_ORIGIN_PRICE = "originPrice";
    public static String DESC_TYPE_NOT_DISPLAY = "";

    public String id = "";
    public String name = "";
    public String asin = ""; // 服务器 amazonAsin
    public String brief = "";
    /**
     * Prices default to the string "0" rather than empty.
     */
    public String originPrice = "0"; //原价
    public String promoteTitle = ""; //促销标题
    public String price = "0";
    public String previewUrl;//视频引导预览地址
    public String imageUrl = "";
    public String helpUrl = "";
    public String alertMessage = "";
    public String purchaseAgreementUrl = "";
    public String buttonText = "";
    //后台写入字段，只作为展示使用
    public String descField = "";
    public String priceVipCenterFormated = "";
    public String priceAlertFormated = "";
    public boolean isAutoRenewal;
    /**
     * 周、月默认选项
     */
    public boolean isPick = false;
    public String hint = "";
    public int googleTryOutDay;
    public String googleProductId = "";
    //vip次级页面使用到的字段
    public int serviceDay;

    public int serviceMonth;
    public int integralServiceDay;
    public int integralCoin;
    public String localPrice = "";


    /**
     * Plan length comes from serviceMonth alone: 1 is monthly, 12 is yearly, and any other value,
     * including the default 0, is neither.
     */
    public boolean isMonthVip() {
        return this.serviceMonth == 1;
    }

    public boolean isYearVip() {
        return this.serviceMonth == 12;
    }
}

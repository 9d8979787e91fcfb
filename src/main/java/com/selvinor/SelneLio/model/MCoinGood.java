/*
 * Describes a coin or service package offered for sale, with its prices held as Strings.
 */
package com.selvinor.SelneLio.model;

public class MCoinGood extends ModelBase {
    private static final long serialVersionUID = -3039423074700840969L;
    public String alertMessage;
    public String asin;
    public String brief;
    public String buttonText;
    public String descField;
    public boolean isPick;
    public String googleProductId;
    public String helpUrl;
    public String id;
    public String imageUrl;
    public int integralCoin;
    public int integralServiceDay;
    public String localPrice;
    public String name;
    public String originPrice;
    public String price;
    public String priceFormated;
    public String promoteTitle;
    public String purchaseAgreementUrl;
    public int serviceMonth;

    /**
     * The three price strings start at "0" and every other String starts empty, so no String field
     * is null on a fresh object; the int amounts start at 0 and isPick at false.
     */
    public MCoinGood() {
        this.id = "";
        this.name = "";
        this.asin = "";
        this.brief = "";
        this.originPrice = "0";
        this.promoteTitle = "";
        this.price = "0";
        this.priceFormated = "0";
        this.imageUrl = "";
        this.helpUrl = "";
        this.alertMessage = "";
        this.purchaseAgreementUrl = "";
        this.buttonText = "";
        this.descField = "";
        this.isPick = false;
        this.googleProductId = "";
        this.localPrice = "";
    }
}

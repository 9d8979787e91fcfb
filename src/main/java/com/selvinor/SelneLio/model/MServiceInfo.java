/*
 * Holds the data of one purchasable service: price fields, descriptive text, media and help links,
 * and a list of Attr image-and-name pairs. String fields start as empty text, or "0" for
 * inviteDiscountFee and invitePriceFormated, so they are not null unless null is assigned. attr
 * and promoteTitle start as null, and price starts at 0.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;
import java.util.List;

public class MServiceInfo extends ModelBase {
    public String alertMessage = "";
    public List<Attr> attr;
    public String asin = "";
    public String brief = "";
    public String currency = "";
    public String helpUrl = "";
    public String helpWechat = "";
    public String id = "";
    public String imageUrl = "";
    public String inviteDiscountFee = "0";
    public String invitePrice = "";
    public String invitePriceFormated = "0";
    public String isVipWillPassed = "";
    public String name = "";
    public String previewUrl = "";
    public float price;
    public String priceFormated = "";
    public String promoteTitle;
    public String purchaseAgreementUrl = "";
    public String videoUrl = "";

    public class Attr implements Serializable {
        private static final long serialVersionUID = -877845926023208337L;
        public String imageUrl = "";
        public String name = "";
    }
}

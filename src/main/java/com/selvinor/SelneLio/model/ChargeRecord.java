/*
 * Holds one charge or purchase record as public fields, with two checks that classify it by its
 * goodsType string.
 */
package com.selvinor.SelneLio.model;

import java.util.Objects;

public class ChargeRecord extends ModelBase {
    public String amount;
    public String coin;
    public String createdAt;
    public String goodsName;
    public String goodsType;
    public String goodsTypeName;
    public String givingDate;
    public String imageUrl;
    public boolean isRefund;
    public String name;
    public String no;
    public String paymentMethod;
    public int paymentPlatform;
    public String refId;
    public int status;
    public String statusName;
    public boolean tryOut;
    public int tryOutServiceDay;
    public int quantity;


    /**
     * Most String fields start empty and the two int codes start at -1 and -2; name and givingDate
     * are left null, and the booleans and other ints start at false and 0.
     */
    public ChargeRecord() {
        createdAt = "";
        refId = "";
        goodsName = "";
        imageUrl = "";
        coin = "";
        no = "";
        goodsTypeName = "";
        goodsType = "";
        statusName = "";
        status = -1;
        paymentMethod = "";
        paymentPlatform = -2;
        amount = "";
    }


    /**
     * Objects.equals makes a null goodsType give false here and in isFaceGoodsType instead of
     * throwing.
     */
    public boolean isCircleGoodsType() {
        return Objects.equals("circle", this.goodsType);
    }

    public boolean isFaceGoodsType() {
        return Objects.equals("dpface", this.goodsType);
    }
}

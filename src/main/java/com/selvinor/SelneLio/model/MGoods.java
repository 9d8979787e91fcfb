/*
 * Describes one purchasable goods item with its prices, promotion and order state, and three
 * checks that read those fields.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

public class MGoods extends ModelBase {
    private static final long serialVersionUID = -2642743446345836049L;
    public MGoodsCategory categoryId;
    public int coinPrice;
    public int vipDiscountFee;
    public float price;
    public float promoteCoinPrice;
    public float promotePrice;
    public int vipPrice;
    public int status;
    public MTopic topicId;
    public String id;
    public String name;
    public String asin;
    public String integralCoin;
    public String priceFormated;
    public String currency;
    public String type;
    public String imageUrl;
    public String videoUrl;
    public String brief;
    public String promoteTitle;
    public String promoteStartedAt;
    public String promoteEndedAt;
    public String isPaid;
    public String orderNo;
    public String isHaveUnfinishedOrder;
    public String specification;
    public String specification_name;
    public String invitePrice;
    public String inviteDiscountFee;
    public String invitePriceFormated;

    public MGoods() {
        this.id = "";
        this.name = "";
        this.asin = "";
        this.integralCoin = "";
        this.priceFormated = "";
        this.currency = "";
        this.type = "";
        this.imageUrl = "";
        this.videoUrl = "";
        this.brief = "";
        this.promoteTitle = "";
        this.promoteStartedAt = "";
        this.promoteEndedAt = "";
        this.isPaid = "0";
        this.orderNo = "";
        this.isHaveUnfinishedOrder = "";
        this.specification = "";
        this.specification_name = "";
        this.invitePrice = "";
        this.inviteDiscountFee = "";
        this.invitePriceFormated = "";
    }

    /**
     * A coin charge applies only when coinPrice is above 0; 0 or a negative value means none.
     */
    public boolean isGoodsCharge() {
        return this.coinPrice > 0;
    }

    /**
     * True when both id and orderNo are non-empty, or when isHaveUnfinishedOrder is "1" even
     * without an order number; isPaid is not read. For example id "g1" with an empty orderNo and
     * flag "0" gives false.
     */
    public boolean isPaidOrder() {
        return (!TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(this.orderNo)) || TextUtils.equals("1", this.isHaveUnfinishedOrder);
    }

    /**
     * Same rule on vipPrice: only a value above 0 counts.
     */
    public boolean isVipCharge() {
        return this.vipPrice > 0;
    }
}

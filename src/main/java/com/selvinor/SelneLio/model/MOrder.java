/*
 * Describes one purchase order and works out its kind from a few fields: type "coin" marks a coin
 * recharge and "service" a VIP subscription, whose serviceMonth tells a monthly plan (1) from a
 * yearly one (12). The payment payload in charge is kept as an untyped Object and turned into JSON
 * text on demand.
 */
package com.selvinor.SelneLio.model;

import com.google.gson.Gson;

/**
 * 描述：订单
 */
public class MOrder extends ModelBase {
    public String orderNo;
    //产品ID
    public String goodsId;
    //购买主封面
    public MTopic topicId;
    //官方仓库ID
    public int no;
    //支付方式
    public int paymentMethod;
    //供应商购买ID
    public String asin;
    //是否解锁
    public boolean isUnlock;
    //是否获取奖励
    public String isFreeForMe = "";
    //原价
    public String price;
    //优惠价
    public String goodsPrice;
    //状态
    public int status;
    //用户id
    public String userId;
    //服务期限
    public int serviceMonth;
    //物流状态
    public int shippingStatus;
    //收货状态
    public int receiptStatus;
    public int paymentStatus;
    //服务天数
    public int serviceDay;
    //付款时间
    public String paidAt;
    // 创建订单时间
    public String createdAt;
    // 退款时间
    public String refundAt;
    //是否退款
    public int refundStatus;
    //google-product-id
    public String googleProductId = "";
    //购买类型
    public String type;
    //充金币数量
    public int coinNumber;
    //金币数量
    public int amount;
    public boolean isOnlyRechargeCoin = false;
    public String circleId = "";
    //商品价格
    public int goodPrice;
    //充金币金额
    public int coinAmount;
    //是否仅能使用微信支付
    public boolean isOnlyWeChatPay = false;
    //是否仅能使用支付，无需弹窗
    public boolean isOnlyPayWithoutAlert = false;
    public Muser user;
    public Object charge;
    //将charge序列化为json字符串
    public String getChargeJson(){
        Gson gson = new Gson();
        return gson.toJson(charge);
    }

    //邀请码
    public String inviteCode;
    //是否支持邀请好友优惠
    public String enableInviteDiscount;
    //拉新下单优惠金额 除法需要Float
    public String inviteDiscountFee;
    //购买教程
    public String helpUrl;

    /**
     * Comparing with the literal first means a null type gives false instead of throwing.
     */
    public boolean isCoinOrder() {
        return "coin".equals(type);
    }

    public boolean isVipOrder() {
        return "service".equals(type);
    }

    /**
     * Only an exact count of 1 qualifies, so a 3- or 6-month order is neither monthly nor yearly.
     */
    public boolean isMonthVip() {
        return serviceMonth == 1;
    }

    public boolean isYearVip() {
        return serviceMonth == 12;
    }//等于12个月才算年会员


}

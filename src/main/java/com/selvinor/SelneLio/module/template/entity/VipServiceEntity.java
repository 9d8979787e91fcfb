/*
 * Holds one VIP service offer as public fields and derives display text from them. The bottom
 * caption, the button label, the centre price and the promotion title each come from a getter that
 * reads these fields.
 */
package com.selvinor.SelneLio.module.template.entity;

import android.text.TextUtils;

import com.selvinor.SelneLio.common.entity.BaseEntity;

public class VipServiceEntity implements BaseEntity{
    public int no;
    public String name;//商品名字
    public int integralServiceDay;//服务天数
    public String asin;
    public String subject;
    public String price;//价格
    public String originPrice;//原价
    public String buttonText;
    public String descField;//（brief 表示详情，origin_price 表示原价，没有表示没有标注
    public String brief;//详情
    public String imageUrl;
    public String helpUrl;
    public String helpWechat;
    public int integralCoin;
    public boolean isShowPrice;//是否显示价格
    public String alertMessage;
    //会员协议url
    public String purchaseAgreementUrl;
    public String id;
    public String promoteTitle;
    public String promotePrice;
    public String promotePriceFormated;
    public int serviceMonth;


    private boolean isShowBottomText() {
        return !TextUtils.isEmpty(descField);
    }

    public String getBottomText() {
        if (isShowBottomText()) {
            return "brief".equals(descField) ? brief : "\uffe5".concat(originPrice);
        }
        return null;
    }

    public String getButtonText(){
        // Labels longer than 15 characters keep only their first 15, so a 20-character label loses
        // its last 5. buttonText must be set before this is called.
        return buttonText.length()>15?buttonText.substring(0,15):buttonText;
    }

    public String getCenterShowPrice(){
        // An empty or null price gives the literal text "NULL".
        return !TextUtils.isEmpty(price)?price:"NULL";
    }

    public String getPromoteTitle() {
        // Titles longer than 8 characters are cut to the first 8.
        return promoteTitle.length()>8?promoteTitle.substring(0,8):promoteTitle;
    }
}

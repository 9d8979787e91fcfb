/*
 * Describes one face template with its coin and VIP coin prices, bought and selected state, and a
 * progress value that starts at 0.
 */
package com.selvinor.SelneLio.model;

public class MFaceTpl extends ModelBase {
    /**
     * Six pricing-mode codes, 1 to 6, that combine free, single-price and differing prices with
     * VIP requirements.
     */
    public static final int TYPE_ALL_FREE = 1;
    public static final int TYPE_SAME_PRICE = 2;
    public static final int TYPE_FREE_MUST_VIP = 3;
    public static final int TYPE_VIP_FREE_OTHER_PRICE = 4;
    public static final int TYPE_DIFF_PRICE = 5;
    public static final int TYPE_PRICE_MUST_VIP = 6;

    public int coinPrice;
    public String effectType;
    public String faceRectangle;
    public MH5Share h5Share;
    public String id;
    public boolean isBought;
    public boolean isSelect;
    public boolean isVip;
    public String materialUrl;
    public String name;
    public float tplProgress = 0.0f;
    public String thumbnailUrl;
    public int vipCoinPrice;
}

/*
 * Serializable model of one effect that holds prices, media URLs, size and local flags such as
 * purchase and download state. It sorts the effect's pricing into one of six TYPE_ codes and
 * matches its material type against a numeric user type.
 */
package com.selvinor.module.fusion;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class EffectDetail implements Serializable {
    public static final int TYPE_ALL_FREE = 1;
    public static final int TYPE_SAME_PRICE = 2;
    public static final int TYPE_FREE_MUST_VIP = 3;
    public static final int TYPE_VIP_FREE_OTHER_PRICE = 4;
    public static final int TYPE_DIFF_PRICE = 5;
    public static final int TYPE_PRICE_MUST_VIP = 6;

    public String id = "";
    public String name = "";
    public int coinPrice;
    public int vipCoinPrice;
    public String imageUrl = "";
    public String footageHash = "";
    public String videoUrl = "";
    public String thumbnailUrl = "";
    public int width;
    public int height;
    public String materialType = "normal";
    public EffectSource effectSource = new EffectSource();

    public boolean isBought;
    public boolean isDownloading;
    public String effectPath = "";
    public boolean touchRetouch;
    public boolean isFirstEffect;
    public int position;
    public boolean isVip;

    /**
     * Codes 0 to 3 map to normal, particle, with_mask and with_particle. Any other pair returns
     * false, for example userType 4 or a type string outside these four.
     */
    public static boolean isSameType(int userType, @NonNull String targetType) {
        return ("normal".equals(targetType) && userType == 0)
                || "particle".equals(targetType) && userType == 1
                || "with_mask".equals(targetType) && userType == 2
                || "with_particle".equals(targetType) && userType == 3;
    }

    public static class EffectSource implements Serializable {
        public String footageUrl = "";

        public EffectSource() {
        }
    }

    // Clamps both prices to zero or more and returns one of the TYPE_ constants.
    public int getUseCondition() {
        // The clamped values are written back to the fields, so a price of -3 stays 0 after this
        // call.
        coinPrice = Math.max(0, coinPrice);
        vipCoinPrice = Math.max(0, vipCoinPrice);
        int baseCoin = coinPrice;
        int vipCoin = vipCoinPrice;
        if (!isVip) {
            // A non-VIP effect yields only TYPE_ALL_FREE or TYPE_SAME_PRICE. For example,
            // coinPrice 5 gives 2.
            return baseCoin > 0 ? 2 : 1;
        }

        // VIP example: coinPrice 0 and vipCoinPrice 3 fail this check and the next one, so the
        // method returns TYPE_PRICE_MUST_VIP (6).
        if (baseCoin > 0 && vipCoin > 0) {
            return 5;
        }
        if (baseCoin > 0) {
            return 4;
        } else if (vipCoin > 0){
            return 6;
        }
        return 3;
    }
    /**
     * True exactly when getUseCondition would return something other than TYPE_ALL_FREE or
     * TYPE_FREE_MUST_VIP. Negative prices count as zero here, although this method does not clamp
     * them.
     */
    public boolean isCoin() {
        return isVip && (coinPrice > 0 || vipCoinPrice > 0) || coinPrice > 0 && !isVip;
    }
}

/*
 * Serializable record for one effect returned by the list request. It holds media URLs, a material
 * type string, prices and flags. Static helpers map the type string to an int code and sort prices
 * into one of six charging modes.
 */
package selnelio.medialib.module.fusion;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 *
 * 效果详情实体
 */
public class EffectDetail implements Serializable {

    public String id = "";

    public String name = "";

    public String imageUrl = "";

    public String footageHash = "";

    public String videoUrl = "";

    public String thumbnailUrl = "";

    public String materialType = "normal";

    /**
     * Maps the type string to a code: "normal" is 0, "particle" 1, "with_mask" 2 and
     * "with_particle" 3. Any other pair gives false. For example, isSameType(2, "with_mask") is
     * true, while isSameType(2, "normal") is false.
     */
    public static boolean isSameType(int type, @NonNull String rawType) {
        return ("normal".equals(rawType) && type == 0) // 普通
            || ("particle".equals(rawType) && type == 1)
            || ("with_mask".equals(rawType) && type == 2)
            || ("with_particle".equals(rawType) && type == 3)
            ;
    }

    public EffectSource effectSource = new EffectSource();

    public static class EffectSource implements Serializable {

        public String footageUrl = "";
    }

    public int coinPrice;

    public String effectPath = "";

    public boolean isDownloading;

    public boolean touchRetouch;

    /**
     * 位置
     */
    public int position;

    /**
     * 是否已经购买了该资源，购买以后则返回为true
     */
    public boolean isBought;

    /**
     * 是否会员
     */
    public boolean isVip;

    /**
     * 会员价格
     */
    public int vipCoinPrice;

    /**
     * 计算资源使用条件，VIP与非VIP的条件不同
     */
    public int getUseCondition() {
        // Negative prices are clamped to zero in the fields themselves, so this getter also
        // changes the object. For example, a coinPrice of -5 is stored as 0.
        coinPrice = Math.max(0, coinPrice);
        vipCoinPrice = Math.max(0, vipCoinPrice);
        // 非VIP
        if (!isVip) {
            // Without VIP, only coinPrice decides the mode and vipCoinPrice is ignored. A
            // coinPrice of 10 gives TYPE_SAME_PRICE (2), and 0 gives TYPE_ALL_FREE (1).
            return coinPrice > 0 ? TYPE_SAME_PRICE : TYPE_ALL_FREE;
        }

        // 都是付费
        if (coinPrice > 0 && vipCoinPrice > 0) return TYPE_DIFF_PRICE;

        // 非VIP必须购买，VIP可以免费使用
        if (coinPrice > 0) return TYPE_VIP_FREE_OTHER_PRICE;

        // Reached only when coinPrice is 0. A vipCoinPrice of 5 gives TYPE_PRICE_MUST_VIP (6), and
        // two zeros fall through to TYPE_FREE_MUST_VIP (3).
        if (vipCoinPrice > 0) return TYPE_PRICE_MUST_VIP;

        return TYPE_FREE_MUST_VIP;
    }

    /**
     * 收费模式
     */
    // 全免费
    public static final int TYPE_ALL_FREE = 1;
    // 同样售价
    public static final int TYPE_SAME_PRICE = 2;
    // 免费，但必须VIP才可以用
    public static final int TYPE_FREE_MUST_VIP = 3;
    // VIP免费，其他付费
    public static final int TYPE_VIP_FREE_OTHER_PRICE = 4;
    // 都是付费
    public static final int TYPE_DIFF_PRICE = 5;
    // 付费，且必须VIP才可以用
    public static final int TYPE_PRICE_MUST_VIP = 6;

    /**
     * 标记为是否使用币
     */
    public boolean isCoin() {
        // For a VIP item, any positive price counts; otherwise only coinPrice does. This matches
        // the paid results of getUseCondition: 2, 4, 5 and 6.
        return isVip && (coinPrice > 0 || vipCoinPrice > 0)
            || coinPrice > 0 && !isVip;
    }

    /**
     * Set by FragEffectList on the single item to select by default on the first page.
     */
    public boolean isFirstEffect;

    public int width;

    public int height;
}
